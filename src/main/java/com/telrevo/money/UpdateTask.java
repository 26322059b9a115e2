/*
 * Checks for an app update off the main thread and hands the result back on it. doInBackground
 * reads a Context, an UpdateCallback and a manifest URL from its parameters, downloads the
 * manifest, and flattens it into an UpdateInfo. onPostExecute compares that version with the
 * installed one. If the manifest version is newer and the callback agrees, it asks UpdateManager's
 * shared instance to show the confirmation dialog. When no UpdateInfo comes back, the callback's
 * onError runs instead.
 */
package com.telrevo.money;

import android.content.Context;
import android.os.AsyncTask;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import parser.ManifestParser;

class UpdateTask extends AsyncTask<Object, Integer, Object> {
    UpdateCallback callback;
    Context context;
    String url;
    final UpdateManager owner;

    UpdateTask(UpdateManager updateManager) {
        this.owner = updateManager;
    }

    @Override
    protected Object doInBackground(Object[] objArr) {
        return runTask(objArr);
    }

    /**
     * params must hold a Context, an UpdateCallback and a URL string, in that order; a wrong type
     * or a short array throws, is printed, and yields null. The callback is stored before the URL
     * is read, so a bad URL still leaves it set for onError.
     */
    protected UpdateInfo runTask(Object[] params) {
        UpdateInfo info = null;
        try {
            this.context = (Context) params[0];
            this.callback = (UpdateCallback) params[1];
            this.url = (String) params[2];
            info = fetchUpdateInfo(this.url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * Offers the update only when the installed version code is below the manifest's. With local 5
     * and remote 7 the callback is asked and its answer decides; with local 7 and remote 7 nothing
     * is offered. Without a callback, a newer version is offered directly. onError's return value
     * is ignored.
     */
    protected void handleResult(UpdateInfo info) {
        boolean shouldUpdate = false;
        try {
            if (info != null) {
                int versionCode = this.owner.getVersionCode();
                if (versionCode < info.version) {
                    shouldUpdate = true;
                    if (this.callback != null) {
                        shouldUpdate = this.callback.shouldUpdate(versionCode, info.version, info);
                    }
                }
                if (shouldUpdate) {
                    UpdateManager.getInstance().showUpdateConfirmDialog(info);
                }
            } else if (this.callback != null) {
                this.callback.onError();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResult((UpdateInfo) result);
    }

    /**
     * Only an HTTP 200 reply is parsed; any other status returns null. The version must be a plain
     * integer string: a bundle-version of 12 works, while 1.2 makes parseInt throw and the method
     * return null. A manifest without a version also ends in null, since parseInt rejects a null
     * string.
     */
    public UpdateInfo fetchUpdateInfo(String url) {
        UpdateInfo info = null;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // Waits at most 10 seconds to connect; no read timeout is set here.
            conn.setConnectTimeout(10000);
            conn.setRequestMethod("GET");
            if (conn.getResponseCode() == 200) {
                info = new UpdateInfo();
                info.items = parseManifest(conn.getInputStream());
                // parseManifest returns an empty list when parsing fails, so get(0) then throws
                // and the catch below returns null.
                HashMap<String, Object> m = (HashMap) info.items.get(0);
                if (m != null) {
                    info.version = Integer.parseInt((String) m.get("version"));
                    info.name = (String) m.get("name");
                    info.desc = (String) m.get("desc");
                    info.url = (String) m.get("url");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            info = null;
        }
        return info;
    }

    /**
     * Walks the parsed manifest and collects one map. From each entry in the top-level items list,
     * it takes the url of assets whose kind is software-package. From metadata it takes title,
     * subtitle, bundle-version and bundle-identifier, stored as name, desc, version and package.
     * Every item writes into the same map, so a later item overwrites earlier values. Only
     * ArrayList and HashMap nodes are walked.
     */
    public List parseManifest(InputStream is) {
        List resultList = new ArrayList();
        HashMap<String, Object> hmItem = new HashMap<>();
        try {
            String json_text = FileDownloader.readStream(is);
            Map<String, Object> data0 = (Map) ManifestParser.parse(json_text);
            for (String key : data0.keySet()) {
                Object obj = data0.get(key);
                if (key.equals("items") && (obj instanceof ArrayList)) {
                    ArrayList<HashMap<String, Object>> data1 = (ArrayList) obj;
                    for (HashMap<String, Object> m1 : data1) {
                        for (String key1 : m1.keySet()) {
                            Object obj1 = m1.get(key1);
                            if (key1.equals("assets")) {
                                if (obj1 instanceof ArrayList) {
                                    ArrayList<HashMap<String, Object>> data2 = (ArrayList) obj1;
                                    for (HashMap<String, Object> m2 : data2) {
                                        // An asset without a kind gives null here and the equals
                                        // call throws, which leaves the result list empty.
                                        String v = (String) m2.get("kind");
                                        if (v.equals("software-package")) {
                                            hmItem.put("url", m2.get("url"));
                                        }
                                    }
                                }
                            } else if (key1.equals("metadata") && (obj1 instanceof HashMap)) {
                                HashMap<String, Object> data3 = (HashMap) obj1;
                                for (String key2 : data3.keySet()) {
                                    if (key2.equals("title")) {
                                        hmItem.put("name", data3.get(key2));
                                    } else if (key2.equals("subtitle")) {
                                        hmItem.put("desc", data3.get(key2));
                                    } else if (key2.equals("bundle-version")) {
                                        hmItem.put("version", data3.get(key2));
                                    } else if (key2.equals("bundle-identifier")) {
                                        hmItem.put("package", data3.get(key2));
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // The map is added even when nothing was found, so a parse that does not throw yields
            // exactly one element.
            resultList.add(hmItem);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultList;
    }
}
