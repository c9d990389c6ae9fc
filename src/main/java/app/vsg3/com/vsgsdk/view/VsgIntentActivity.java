/*
 * Re-exports the renrolix VsgIntentActivity under this package without changes.
 */
package app.vsg3.com.vsgsdk.view;

public class VsgIntentActivity extends com.renrolix.sdk.view.VsgIntentActivity {
}
