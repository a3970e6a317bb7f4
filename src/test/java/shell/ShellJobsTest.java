package shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import shell.gamelib.GameContext;
import shell.gamelib.GameManager;
import shell.gamelib.GameManager.GameStatus;
import stubs.engine.Engine;

/** The shell's jobs, each from MainActivity's start, on the engine stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShellJobsTest {

    @Test
    public void firstStartShowsIntroCopiesResourcesAndStartsTheGame() {
        ShellApp app = ShellApp.launch(true);
        assertEquals(1, app.videos);
        assertTrue(new File(GameContext.PATH_SDCARD_RES, "resVersion.xml").exists());
        assertEquals("draralia", Engine.get("setPlatformChannel"));
        app.startEngine();
        assertTrue(GameManager.onGoing(GameStatus.PLAYING));
        assertTrue(Engine.get("initGame").endsWith("," + GameContext.WIDTH + "," + GameContext.HEIGHT));
        assertNull(GameContext.WELCOM_AND_LOADING_VIEW);
        assertTrue(Engine.count("tick") > 0);
    }
}
