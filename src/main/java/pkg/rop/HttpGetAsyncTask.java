package pkg.rop;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the URL passed to execute with an HTTP GET. The result is the body as UTF-8 text, or
 * null when the request fails or the server answers with an error status.
 */
public class HttpGetAsyncTask extends AsyncTask<String, Void, String> {

	@Override
	protected String doInBackground(String... urls) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(urls[0]).openConnection();
			InputStream in = connection.getInputStream();
			try {
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) != -1; ) {
					body.write(buffer, 0, n);
				}
				return body.toString("UTF-8");
			} finally {
				in.close();
				connection.disconnect();
			}
		} catch (IOException e) {
			return null;
		}
	}
}
