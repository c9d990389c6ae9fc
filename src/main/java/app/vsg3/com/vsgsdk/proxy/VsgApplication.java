/*
 * Exposes Yx3xApplication under this package name, adding nothing of its own.
 */
package app.vsg3.com.vsgsdk.proxy;

import com.renrolix.sdk.Yx3xApplication;

public class VsgApplication extends Yx3xApplication {
}
