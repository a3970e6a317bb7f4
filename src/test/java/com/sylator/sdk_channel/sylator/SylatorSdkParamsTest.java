/*
 * Checks that SylatorSdkParams fails without a Sylator.location entry, naming that key in its
 * message, and that the values it reads from a metadata Bundle come back as strings.
 */
package com.sylator.sdk_channel.sylator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SylatorSdkParamsTest {

	@Test
	public void missingLocationThrows() {
		try {
			new SylatorSdkParams(new Bundle());
			fail("no location accepted");
		} catch (Exception expected) {
			assertEquals(true, expected.getMessage().contains("Sylator.location"));
		}
	}

	@Test
	public void readsValuesAndRoleLevelNames() throws Exception {
		Bundle meta = new Bundle();
		meta.putString("Sylator.location", "tw");
		meta.putInt("Sylator.productId", 12);
		meta.putString("Sylator.roleLevelChanged", "a@b@c");
		SylatorSdkParams params = new SylatorSdkParams(meta);
		assertEquals("12", params.getProductId());
		// With no AppsFlyer entry in the Bundle, the id reads as "0".
		assertEquals("0", params.getAppsFlyerId());
		// The "@"-separated roleLevelChanged names map to their positions as strings: "a" is at
		// "0" and "c" at "2", three entries in all.
		assertEquals("0", params.getRoleLevel().get("a"));
		assertEquals("2", params.getRoleLevel().get("c"));
		assertEquals(3, params.getRoleLevel().size());
	}
}
