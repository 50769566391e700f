package com.uc.addon.web2pdf;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: does the host browser's part. With storage mounted, the add-on menu is invoked on a
 * tab at -Durl; the screen it starts is launched as Android would, and what it shows is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class HostBrowserExample {
	private static String text(final WebToPdfActivity activity, final int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void run() {
		Host.mountStorage();
		// Without -Durl the address is empty, and the add-on rejects it with a toast and starts
		// nothing.
		Host.invoke(System.getProperty("url", ""));
		final Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		final WebToPdfActivity activity = started == null ? null
				: Robolectric.buildActivity(WebToPdfActivity.class, started).setup().get();
		// No activity means the add-on only toasted. A finishing activity toasted and closed, as
		// on a bad address or missing storage.
		if (activity == null || activity.isFinishing()) {
			System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
			return;
		}
		System.out.println(text(activity, R.id.dialog_title_text));
		System.out.println(text(activity, R.id.file_name_label) + ": " + text(activity, R.id.file_name_editor));
		System.out.println(text(activity, R.id.path_label) + ": " + text(activity, R.id.path_editor));
	}
}
