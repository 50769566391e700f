/*
 * Covers the save dialog's two ways of starting. Launched without the add-on's intent, as from the
 * home screen, it either opens the browser's launcher activity and finishes, or shows a
 * description with one highlighted phrase and a button to a store listing. Launched by the add-on
 * through Host, it suggests a file name from the page's host and a folder on mounted storage. It
 * rejects blank names and starts GetDataService with the page address and the full file path.
 * Installed packages are faked through ShadowPackageManager.
 */
package com.uc.addon.web2pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.uc.addon.web2pdf.service.GetDataService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebToPdfActivityTest {
	/**
	 * Package name that the dialog looks for as the host browser and that the store listing names
	 * as its id.
	 */
	private static final String BROWSER = "com.UCMobile.intl";

	private static ShadowPackageManager packageManager() {
		return shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
	}

	/**
	 * Registers a bare PackageInfo, which is enough for the package manager to report the package
	 * as installed.
	 */
	private static void install(final String packageName) {
		final PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		packageManager().installPackage(info);
	}

	/**
	 * With no browser package present, the description is shown with exactly one colour span, and
	 * that span covers the highlight string.
	 */
	@Test
	public void homeStartWithoutBrowserShowsDescriptionWithHighlight() {
		final WebToPdfActivity activity = Robolectric.buildActivity(WebToPdfActivity.class).setup().get();
		final Spanned text = (Spanned) ((TextView) activity.findViewById(R.id.activity_title_text)).getText();
		assertEquals(activity.getString(R.string.download_ucbrowser_description), text.toString());
		final ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
		assertEquals(1, spans.length);
		assertEquals(activity.getColor(R.color.launcher_title_highlight_text_color), spans[0].getForegroundColor());
		assertEquals(activity.getString(R.string.download_ucbrowser_highlight),
				text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());
	}

	/**
	 * The browser's main activity is registered with a MAIN/LAUNCHER filter. The dialog must start
	 * that exact component and finish itself.
	 */
	@Test
	public void homeStartWithBrowserOpensIt() throws Exception {
		final ComponentName main = new ComponentName(BROWSER, BROWSER + ".Main");
		packageManager().addActivityIfNotPresent(main);
		final IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		packageManager().addIntentFilterForActivity(main, launcher);
		final WebToPdfActivity activity = Robolectric.buildActivity(WebToPdfActivity.class).setup().get();
		assertEquals(main, shadowOf(activity).getNextStartedActivity().getComponent());
		assertTrue(activity.isFinishing());
	}

	/**
	 * Without the store package installed, the market intent has no target package, so any handler
	 * may open it. Once that package is installed, the intent is pinned to it and its id parameter
	 * names the browser.
	 */
	@Test
	public void getBrowserButtonOpensStoreListing() {
		WebToPdfActivity activity = Robolectric.buildActivity(WebToPdfActivity.class).setup().get();
		activity.findViewById(R.id.get_browser_button).performClick();
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals("market", store.getData().getScheme());
		assertNull(store.getPackage());
		assertTrue(activity.isFinishing());

		install("com.android.vending");
		activity = Robolectric.buildActivity(WebToPdfActivity.class).setup().get();
		activity.findViewById(R.id.get_browser_button).performClick();
		store = shadowOf(activity).getNextStartedActivity();
		assertEquals(BROWSER, store.getData().getQueryParameter("id"));
		assertEquals("com.android.vending", store.getPackage());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void saveDialogStartsConversionWithNameAndFolder() {
		Host.mountStorage();
		final WebToPdfActivity activity = Host.openDialog("https://www.example.org/news").get();
		assertEquals(activity.getString(R.string.download_title),
				((TextView) activity.findViewById(R.id.dialog_title_text)).getText().toString());
		final EditText name = activity.findViewById(R.id.file_name_editor);
		// The suggested name is the page host with dots replaced by dashes plus .pdf, and the
		// folder is UCDownloads under ROOT.
		assertEquals("www-example-org.pdf", name.getText().toString());
		final String folder = Host.ROOT + "/UCDownloads";
		assertEquals(folder, ((TextView) activity.findViewById(R.id.path_editor)).getText().toString());

		// A name of spaces only counts as empty: the dialog shows a toast, starts no service and
		// stays open.
		name.setText("  ");
		activity.findViewById(R.id.btn_ok).performClick();
		assertEquals(activity.getString(R.string.empty_filename), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedService());
		assertFalse(activity.isFinishing());

		name.setText("page.pdf");
		activity.findViewById(R.id.btn_ok).performClick();
		final Intent service = shadowOf(activity).getNextStartedService();
		assertEquals(GetDataService.class.getName(), service.getComponent().getClassName());
		assertEquals("https://www.example.org/news", service.getStringExtra("url"));
		// The service receives the folder and the typed name joined by a slash as KEY_FILE_PATH,
		// together with the page address as url.
		assertEquals(folder + "/page.pdf", service.getStringExtra("KEY_FILE_PATH"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void newPageRenamesAndCancelCloses() {
		Host.mountStorage();
		final ActivityController<WebToPdfActivity> dialog = Host.openDialog("https://www.example.org/news");
		// A new intent with another address replaces the suggested file name in the already open
		// dialog.
		dialog.newIntent(new Intent().putExtra("url", "http://news.example.com/today"));
		assertEquals("news-example-com.pdf",
				((TextView) dialog.get().findViewById(R.id.file_name_editor)).getText().toString());
		dialog.get().findViewById(R.id.btn_cancel).performClick();
		assertTrue(dialog.get().isFinishing());
	}

	@Test
	public void badAddressOrNoStorageToastsAndCloses() {
		// Storage is never mounted in this test, yet the unparsable address gets the
		// invalid-address toast rather than the storage one.
		WebToPdfActivity activity = Host.openDialog("not an address").get();
		assertEquals(activity.getString(R.string.tip_invalid_url), ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());

		// A valid address with storage unmounted gets the no-storage toast, and the dialog closes.
		activity = Host.openDialog("https://www.example.org/").get();
		assertEquals(activity.getString(R.string.tip_noSdCard), ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}
}
