/*
 * Runs the conversion path from start to finish. Host invokes the add-on, the dialog it starts is
 * built and confirmed, and the service intent the dialog starts is handled on the test thread. The
 * converter address comes from the web2pdf.convert.url system property. Results are read from the
 * test Browser's download and stat lists, or from the FailedActivity intent the app starts.
 * StandInConverter redirects only for http or https pages; a bound socket that never answers
 * models a silent server.
 */
package com.uc.addon.web2pdf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.uc.addon.sdk.remote.Browser;
import com.uc.addon.sdk.remote.DownloadTask;
import com.uc.addon.web2pdf.service.GetDataService;

import converter.StandInConverter;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConversionTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * System properties are process-wide, so clearing the address after each test keeps it from
	 * reaching later tests.
	 */
	@After
	public void clearSetting() {
		System.clearProperty("web2pdf.convert.url");
	}

	/** Saves the page from the add-on menu through the dialog and runs the started service. */
	private Browser convert(final String converterUrl, final String page) {
		System.setProperty("web2pdf.convert.url", converterUrl);
		Host.mountStorage();
		final Browser browser = Host.invoke(page);
		final WebToPdfActivity dialog = Robolectric.buildActivity(WebToPdfActivity.class,
				shadowOf(app).getNextStartedActivity()).setup().get();
		dialog.findViewById(R.id.btn_ok).performClick();
		// handleIntent runs the service's work synchronously, so the HTTP exchange and its outcome
		// are complete when convert returns.
		Robolectric.buildIntentService(GetDataService.class, shadowOf(dialog).getNextStartedService()).handleIntent();
		return browser;
	}

	private static String text(final FailedActivity activity, final int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void redirectIsHandedToBrowserDownload() throws Exception {
		final StandInConverter converter = new StandInConverter();
		try {
			final Browser browser = convert(converter.url(), "https://www.example.org/a");
			assertEquals(1, browser.download.tasks.size());
			final DownloadTask task = browser.download.tasks.get(0);
			assertEquals("www-example-org.pdf", task.fileName);
			assertEquals(Host.ROOT + "/UCDownloads", task.filePath);
			// The redirect's Location becomes the download URL. Its name is the page host with
			// dots turned to dashes plus .pdf, and that same name is handed to the downloader as
			// the file name, without asking the user.
			assertEquals(converter.url().replace("form/pdf/convert/uri/", "pdf/www-example-org.pdf"), task.url);
			assertFalse(task.ask);
			assertEquals(1, browser.stat.stats.size());
			// Exactly one statistic is recorded, keyed by the app's package name.
			assertArrayEquals(new String[] {app.getPackageName(), "0"}, browser.stat.stats.get(0));
		} finally {
			converter.stop();
		}
	}

	@Test
	public void noRedirectShowsFailureScreenThatRetriesOrCancels() throws Exception {
		final StandInConverter converter = new StandInConverter();
		final Browser browser;
		try {
			// An ftp page fails the server's http(s) check, so the server answers 200 with no
			// Location. It can be stopped before the failure screen is inspected because the
			// service has already run.
			browser = convert(converter.url(), "ftp://files.example.org/a");
		} finally {
			converter.stop();
		}
		assertTrue(browser.download.tasks.isEmpty());
		final Intent failed = shadowOf(app).getNextStartedActivity();
		FailedActivity screen = Robolectric.buildActivity(FailedActivity.class, failed).setup().get();
		assertEquals(app.getString(R.string.error_title), text(screen, R.id.dialog_title_text));
		assertEquals(app.getString(R.string.error_text), text(screen, R.id.dialog_content));
		assertEquals(app.getString(R.string.retryBtnName), text(screen, R.id.btn_retry));

		screen.findViewById(R.id.btn_retry).performClick();
		final Intent retry = shadowOf(screen).getNextStartedActivity();
		assertEquals(WebToPdfActivity.class.getName(), retry.getComponent().getClassName());
		assertEquals("ftp://files.example.org/a", retry.getStringExtra("url"));
		assertTrue(screen.isFinishing());

		// A fresh screen is built from the same intent, since the retry click already finished the
		// first one.
		screen = Robolectric.buildActivity(FailedActivity.class, failed).setup().get();
		screen.findViewById(R.id.btn_cancel).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void silentServerTimesOut() throws Exception {
		// Port 0 picks a free loopback port. Nothing ever accepts or answers on this socket, so
		// the request must time out, and the failure intent carries the timeout strings instead of
		// the error ones.
		try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			convert("http://127.0.0.1:" + silent.getLocalPort() + "/", "https://www.example.org/a");
		}
		final Intent failed = shadowOf(app).getNextStartedActivity();
		assertEquals(FailedActivity.class.getName(), failed.getComponent().getClassName());
		assertEquals(app.getString(R.string.timeout_title), failed.getStringExtra("F_TITLE"));
		assertEquals(app.getString(R.string.timeout_text), failed.getStringExtra("F_TEXT"));
	}
}
