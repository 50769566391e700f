/*
 * Drives the folder picker from end to end. It opens the save dialog through Host, takes the
 * picker request the dialog starts for a result, and builds the picker from that intent. It then
 * walks the folder tree and hands the picker's result back to the dialog. The other two tests
 * check that the return button closes the picker with no result intent, and that FileAdapter
 * filters a JUnit temporary folder.
 */
package com.uc.addon.selectfilepath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.uc.addon.web2pdf.Host;
import com.uc.addon.web2pdf.R;
import com.uc.addon.web2pdf.WebToPdfActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ActivitySelectPathTest {
	/**
	 * TemporaryFolder gives each test an empty directory that is deleted afterwards, so the filter
	 * test sees only the four entries it creates.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Lists the adapter's rows in display order as bare file names, so one list comparison checks
	 * both filtering and ordering.
	 */
	private static List<String> names(final FileAdapter adapter) {
		final List<String> names = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			names.add(((FileItem) adapter.getItem(i)).getFile().getName());
		}
		return names;
	}

	private static String text(final View view) {
		return ((TextView) view).getText().toString();
	}

	@Test
	public void picksFolderForSaveDialog() throws Exception {
		Host.mountStorage();
		final File start = new File(Host.ROOT, "UCDownloads");
		// The hidden folder .c and the file page.pdf are expected to be left out of the picker's
		// list, which holds only A and b.
		for (final String name : new String[] {"b", "A", ".c"}) {
			new File(start, name).mkdirs();
		}
		new File(start, "page.pdf").createNewFile();
		// Clicking the path field must start the picker for a result and pass UCDownloads under
		// ROOT as KEY_DOWNLOAD_PATH.
		final WebToPdfActivity dialog = Host.openDialog("https://www.example.org/").get();
		dialog.findViewById(R.id.path_editor).performClick();
		final ShadowActivity.IntentForResult request = shadowOf(dialog).getNextStartedActivityForResult();
		assertEquals(start.getPath(), request.intent.getStringExtra("KEY_DOWNLOAD_PATH"));

		// The picker is built from the exact intent the dialog sent, so it starts at the folder
		// the dialog was showing.
		final ActivitySelectPath picker = Robolectric.buildActivity(ActivitySelectPath.class, request.intent).setup().get();
		assertEquals(picker.getString(R.string.select), text(picker.findViewById(R.id.filemanager_OK)));
		final ListView list = picker.findViewById(R.id.filemanager_filelist_id);
		final FileAdapter adapter = (FileAdapter) list.getAdapter();
		assertEquals(Arrays.asList("A", "b"), names(adapter));
		final View up = picker.findViewById(R.id.filemanager_updir_id);
		final View path = picker.findViewById(R.id.filemanager_path_id);

		// Tapping row 0 enters folder A. Each up press climbs one level. At ROOT, which
		// mountStorage made the storage directory, the up control is expected to be GONE; one
		// level below it, the control is VISIBLE.
		adapter.getView(0, null, list).performClick();
		assertEquals(new File(start, "A").getPath(), text(path));
		up.performClick();
		assertEquals(start.getPath(), text(path));
		assertEquals(View.VISIBLE, up.getVisibility());
		up.performClick();
		assertEquals(Host.ROOT.getPath(), text(path));
		assertEquals(View.GONE, up.getVisibility());

		// OK finishes the picker. receiveResult then hands its result code and intent to the
		// dialog, which is the path Android uses to return an activity result.
		picker.findViewById(R.id.filemanager_OK).performClick();
		assertTrue(picker.isFinishing());
		shadowOf(dialog).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		assertEquals(Host.ROOT.getPath(), text(dialog.findViewById(R.id.path_editor)));
		// A newly opened dialog also shows ROOT, so the chosen folder outlives the dialog instance
		// that received it.
		assertEquals(Host.ROOT.getPath(), text(Host.openDialog("https://www.example.org/").get().findViewById(R.id.path_editor)));
	}

	@Test
	public void backReturnsNothing() {
		Host.mountStorage();
		final WebToPdfActivity dialog = Host.openDialog("https://www.example.org/").get();
		dialog.findViewById(R.id.path_editor).performClick();
		final Intent intent = shadowOf(dialog).getNextStartedActivityForResult().intent;
		final ActivitySelectPath picker = Robolectric.buildActivity(ActivitySelectPath.class, intent).setup().get();
		assertEquals(picker.getString(R.string.returns), text(picker.findViewById(R.id.filemanager_return)));
		picker.findViewById(R.id.filemanager_return).performClick();
		assertTrue(picker.isFinishing());
		// A null result intent means the dialog gets no folder back when the return button is
		// used.
		assertNull(shadowOf(picker).getResultIntent());
	}

	@Test
	public void filterKeepsVisibleFoldersAndMatchingFiles() throws Exception {
		tmp.newFolder("sub");
		tmp.newFolder(".hidden");
		tmp.newFile("a.PDF");
		tmp.newFile("b.txt");
		// ".pdf" matches a.PDF regardless of case. The visible folder sub is kept alongside it in
		// one list sorted by name, while .hidden and b.txt are dropped.
		final FileAdapter pdf = new FileAdapter(new String[] {".pdf"});
		pdf.setDirectory(tmp.getRoot());
		assertEquals(Arrays.asList("a.PDF", "sub"), names(pdf));
		// With the empty-string extension, no file is kept and only visible folders remain.
		final FileAdapter folders = new FileAdapter(new String[] {""});
		folders.setDirectory(tmp.getRoot());
		assertEquals(Arrays.asList("sub"), names(folders));
	}
}
