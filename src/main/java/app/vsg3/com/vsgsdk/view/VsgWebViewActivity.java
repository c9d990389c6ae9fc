/*
 * Re-exports the renrolix VsgWebViewActivity under this package without changes.
 */
package app.vsg3.com.vsgsdk.view;

public class VsgWebViewActivity extends com.renrolix.sdk.view.VsgWebViewActivity {
}
