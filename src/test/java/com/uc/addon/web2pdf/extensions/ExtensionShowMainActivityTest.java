/*
 * Checks the add-on entry point through Host.invoke. A page address opens the save dialog with
 * that address as its url extra. An empty or ext: address shows a toast and starts nothing. A
 * missing browser or current tab is ignored with no toast.
 */
package com.uc.addon.web2pdf.extensions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.uc.addon.sdk.remote.Browser;
import com.uc.addon.web2pdf.Host;
import com.uc.addon.web2pdf.R;
import com.uc.addon.web2pdf.WebToPdfActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExtensionShowMainActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void invokedOnPageOpensSaveDialog() {
		Host.invoke("https://www.example.org/news");
		final Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(WebToPdfActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("https://www.example.org/news", started.getStringExtra("url"));
	}

	@Test
	public void emptyOrExtensionAddressToastsAndStartsNothing() {
		for (final String url : new String[] {"", "ext:home"}) {
			// The toast record is reset on each round, so the second address cannot pass on the
			// first address's toast.
			ShadowToast.reset();
			Host.invoke(url);
			assertEquals(app.getString(R.string.tip_invalid_url), ShadowToast.getTextOfLatestToast());
			// getNextStartedActivity removes what it returns, so null here means this round
			// started nothing.
			assertNull(shadowOf(app).getNextStartedActivity());
		}
	}

	@Test
	public void noBrowserOrNoCurrentTabDoesNothing() {
		final ExtensionShowMainActivity extension = new ExtensionShowMainActivity();
		// The add-on is invoked first with a null browser, then with a Browser whose current tab
		// is null.
		extension.attach(app, null);
		extension.onInvoke();
		extension.attach(app, new Browser());
		extension.onInvoke();
		assertNull(shadowOf(app).getNextStartedActivity());
		assertNull(ShadowToast.getLatestToast());
	}
}
