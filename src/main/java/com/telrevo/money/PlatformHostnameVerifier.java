/*
 * Hostname checks go straight to the verifier HttpsURLConnection held when this class was first
 * loaded, so installing this class as the default later cannot make it call itself.
 */
package com.telrevo.money;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class PlatformHostnameVerifier implements HostnameVerifier {
    // the platform verifier, captured before this class is installed as the default
    private static final HostnameVerifier FALLBACK = HttpsURLConnection.getDefaultHostnameVerifier();

    final FileDownloader downloader;

    PlatformHostnameVerifier(FileDownloader fileDownloader) {
        downloader = fileDownloader;
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        // A host passes or fails exactly as under that verifier.
        return FALLBACK.verify(hostname, session);
    }
}
