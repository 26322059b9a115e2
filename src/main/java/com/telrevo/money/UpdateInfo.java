/*
 * Holds one offered update as UpdateTask reads it from the manifest.
 */
package com.telrevo.money;

import java.util.List;

public class UpdateInfo {
    List items;
    String name;
    int version;
    String desc;
    String url;
}
