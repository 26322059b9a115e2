/*
 * Downloads a URL to a file while reporting progress. The constructor installs a process-wide
 * default HTTPS hostname verifier. Each downloadFile call first looks for a mobile-network proxy,
 * then streams the body into savePath plus ".down". The file is renamed to savePath only when the
 * listener never asked to stop and no IOException occurred. readStream is a separate helper that
 * joins a stream's lines.
 */
package com.telrevo.money;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

public class FileDownloader {
	/**
	 * Both timeouts are in milliseconds, 30 000 ms each.
	 */
	private int connectTimeout = 30 * 1000;
	private int readTimeout = 30 * 1000;
	
	/**
	 * Only configureProxy assigns this, and it never clears it, so a proxy found once is reused by
	 * later downloads.
	 */
	Proxy proxy = null;
	Context context;
	
	public FileDownloader(Context context) {
		this.context = context;
		
		installHostnameVerifier();			
	}

	/**
	 * Joins all lines with their line breaks dropped, so "a\nb" yields "ab". A read error returns
	 * the text read so far, and the stream is closed in every case.
	 */
	public static String readStream(InputStream in) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
        StringBuilder builder = new StringBuilder();
        
        try {
            String line = null;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            } 
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        
        return builder.toString();
    }
	
	/**
	 * A proxy is built from the platform's default host and port only on an available mobile
	 * connection that has a default host.
	 */
	private void configureProxy() {
		ConnectivityManager mConnMgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = mConnMgr.getActiveNetworkInfo();
		
		if (info != null && info.isAvailable()) {
			if(info.getType() == ConnectivityManager.TYPE_MOBILE) {
				String host = android.net.Proxy.getDefaultHost();
				int port = android.net.Proxy.getDefaultPort();
				
				if (host != null) {
					InetSocketAddress sa = new InetSocketAddress(host, port);
					proxy = new Proxy(Proxy.Type.HTTP, sa);
				}				
			}
		}
	}
	
	/**
	 * setDefaultHostnameVerifier is static, so this affects every later HttpsURLConnection in the
	 * process, not only this downloader's.
	 */
	private void installHostnameVerifier() {
		HostnameVerifier hv = new PlatformHostnameVerifier(this);
		HttpsURLConnection.setDefaultHostnameVerifier(hv);
	}
	
	/**
	 * result starts true, so a download without a listener succeeds unless an IOException occurs;
	 * a listener returning false makes it false.
	 */
	public boolean downloadFile(Context context, String urlStr, String savePath, DownloadListener listener) {
		boolean result = true;
		int crtSize = 0;
		int totalSize = 0;
		
		configureProxy();
		
		InputStream in = null;
		FileOutputStream out = null;

		File file = null;
		try {
			URL url = new URL(urlStr);
			HttpURLConnection urlConnection = null;

			if (proxy != null) {
				urlConnection = (HttpURLConnection)url.openConnection(proxy);
			} else {
				urlConnection = (HttpURLConnection)url.openConnection();
			}		
			
			urlConnection.setConnectTimeout(connectTimeout);
	        urlConnection.setReadTimeout(readTimeout);
	        urlConnection.setDoInput(true);
	        
	        urlConnection.connect();

			// getContentLength returns -1 when the server sends no length, and that -1 is passed
			// on as totalSize.
			totalSize = urlConnection.getContentLength();			
			 
			in = urlConnection.getInputStream();
			
			// Writing to a ".down" sibling keeps a partial file from appearing under savePath.
			file = new File(savePath + ".down");
			file.createNewFile();
			out = new FileOutputStream(file);
			
			byte[] data = new byte[1024];
			int len = -1;
			// The loop ends at end of stream or when the listener returns false. crtSize counts
			// the bytes written, so three full reads give 3072.
			while((len = in.read(data)) > 0) {
				crtSize += len;
				
				out.write(data, 0 , len);
				
				if (listener != null) {
					result = listener.onProgress(savePath, urlStr, crtSize, totalSize);

					if (!result) {
						break;
					}
				}
			}
			out.close();
			in.close();
			
			// A stopped download deletes the partial file instead of renaming it.
			if (result) {
				file.renameTo(new File(savePath));
				if (listener != null) {
					listener.onComplete(savePath);
				}
			} else {
				file.delete();
			}
		} catch (IOException e) {
			e.printStackTrace();
			try {
				if (out != null) {
					out.close();
				}
				if (in != null) {
					in.close();
				}
			} catch (IOException closeError) {
				closeError.printStackTrace();
			}

			// The partial file is removed only if it was created and is writable, while result
			// becomes false in any case.
			if (file != null && file.canWrite()) {
				file.delete();
			}
			
			result = false;
		}
		
		return result;
	}
}
