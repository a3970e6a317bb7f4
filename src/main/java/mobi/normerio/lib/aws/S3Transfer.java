/*
 * Moves files over HTTP. downloadFile fetches a URL with a GET into a local file. uploadFile wraps
 * a file in an S3FileEntity and hands it to putEntity, which sends it with a PUT. Downloads report
 * failure by exception, or by returning false on a non-200 status, while uploads turn every
 * failure into false.
 */
package mobi.normerio.lib.aws;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import mobi.normerio.lib.chat.MessageSendJob;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public final class S3Transfer {

	public Descriptors.FileDescriptor fileDescriptor;
	public ExtensionRegistry extensionRegistry;

	public static boolean downloadFile(String url, String destination) throws IOException {
		try {
			// Parses the URL up front so a malformed one fails before any connection is opened.
			new URL(url);
		} catch (MalformedURLException e) {
			throw e;
		}

		try {
			URL dataUrl = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) dataUrl
					.openConnection();
			conn.setRequestProperty("Connection", "close");
			conn.setRequestProperty("User-Agent", "ChatterAndroidClient");
			conn.setRequestProperty("Content-Type", "application/octet-stream");

			conn.setRequestMethod("GET");
			conn.setDoInput(true);

			conn.connect();
			int resp = conn.getResponseCode();

			// Any status other than 200 returns false before the destination file is created or
			// truncated.
			if (resp != 200) {
				return false;
			}
			File file = new File(destination);
			FileOutputStream fileOutput = new FileOutputStream(file);
			InputStream inputStream = null;
			try {
				inputStream = new BufferedInputStream(
						conn.getInputStream(), 8192);
				byte[] buffer = new byte[1024];
				int bufferLength = 0; // bytes read in the current pass
				// The loop stops when read returns -1 at end of stream.
				while ((bufferLength = inputStream.read(buffer)) > 0) {
					fileOutput.write(buffer, 0, bufferLength);
				}
			} finally {
				// Both streams are closed even when a read or write fails; the input stream is
				// still null if opening it threw.
				if (inputStream != null) {
					inputStream.close();
				}
				fileOutput.close();
			}
			return true;

		} catch (MalformedURLException e) {
			// Every exception is passed on to the caller, with only some printed first.
			e.printStackTrace();
			throw e;
		} catch (FileNotFoundException e) {
			throw e;
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			throw e;
		}

	}

	public static boolean uploadFile(String file, String url,
			boolean reducedRedundancy,MessageSendJob listener,boolean logUploadPercentage) {

		// Converts the path to a File and delegates to the File overload.
		return uploadFile(new File(file), url, reducedRedundancy,listener,logUploadPercentage);
	}

	public static boolean uploadFile(File file, String url,
			boolean reducedRedundancy,MessageSendJob listener,boolean logUploadPercentage) {
		// The entity gets an octet-stream content type and keeps the listener and progress flag.
		return putEntity(url, reducedRedundancy, new S3FileEntity(file,
				"application/octet-stream",listener,logUploadPercentage));
	}

	public static boolean putEntity(String url, boolean reducedRedundancy,
			HttpEntity entity) {

		try {
			// A malformed URL returns false without sending anything.
			new URL(url);
		} catch (MalformedURLException e) {
			return false;
		}

		HttpPut request = new HttpPut(url);
		request.setHeader("Connection", "close");
		request.setHeader("User-Agent", "ParloAndroidClient");
		request.setHeader("Content-Type", "application/octet-stream");
		// This S3 header requests the reduced-redundancy storage class for the uploaded object.
		if (reducedRedundancy)
			request.setHeader("x-amz-storage-class",
					"REDUCED_REDUNDANCY");
		request.setEntity(entity);
		int responseCode = 0;
		// A new client is created for each call.
		DefaultHttpClient httpClient = new DefaultHttpClient();
		try {
			HttpResponse response = httpClient.execute(request);
			// The status is read before the body; if consuming the body then throws, the result is
			// false even for a 200.
			responseCode = response.getStatusLine().getStatusCode();
			// Consume the response body.
			EntityUtils.toString(response.getEntity(), "UTF-8");
		} catch (ClientProtocolException e) {

			return false;
		} catch (IOException e) {
			return false;
		} catch (Exception e) {
			return false;
		}

		// Only a 200 status counts as success.
		return (responseCode == 200);
	}

}
