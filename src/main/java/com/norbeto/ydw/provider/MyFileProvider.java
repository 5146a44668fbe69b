/*
 * Empty FileProvider subclass; UpdateService calls getUriForFile through it to turn the downloaded
 * APK file into a content URI.
 */
package com.norbeto.ydw.provider;

import android.support.v4.content.FileProvider;

public class MyFileProvider extends FileProvider {


}
