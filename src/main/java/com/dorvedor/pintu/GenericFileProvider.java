/*
 * Subclasses the support FileProvider unchanged, under its own class name.
 */
package com.dorvedor.pintu;

import android.support.v4.content.FileProvider;

public class GenericFileProvider extends FileProvider {


}
