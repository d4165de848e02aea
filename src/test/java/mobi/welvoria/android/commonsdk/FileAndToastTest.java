/*
 * Robolectric tests for MPMFileManager and MPMToastUtils. The first test runs a full create, read,
 * size and delete cycle in a temporary folder. The second checks toast reuse, that empty text
 * shows nothing, CharSequence input and hiding.
 */
package mobi.welvoria.android.commonsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.text.SpannableString;
import android.widget.Toast;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;

import mobi.welvoria.android.commonsdk.manager.MPMFileManager;
import mobi.welvoria.android.commonsdk.utils.MPMToastUtils;

@RunWith(RobolectricTestRunner.class)
public class FileAndToastTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void fileJob() {
        MPMFileManager files = MPMFileManager.getInstance();
        String root = new File(temp.getRoot(), "data").getPath();
        String first = root + "/a.txt";
        String second = root + "/sub/b.txt";
        byte[] text = "line 1\nline 2\n".getBytes(StandardCharsets.UTF_8);

        // An empty path gives false.
        assertFalse(files.createDirectoriesForPath(""));
        assertTrue(files.createDirectoriesForPath(root));
        assertTrue(files.createFileAtPath(first, text));
        // Creating sub/b.txt succeeds although sub was never made, so missing parent folders are
        // created.
        assertTrue(files.createFileAtPath(second, new byte[2048]));
        assertTrue(files.existsItemAtPath(second));
        assertEquals("line 1\nline 2\n", files.readFileAtPath(first).toString());
        assertNull(files.readFileAtPath(root + "/none.txt"));
        // The 14 bytes of text give 14 / 1024 ≈ 0.0137, so sizes are reported in KB.
        assertEquals(text.length / 1024.0, files.sizeOfFileAtPath(first), 1e-9);
        // The folder size sums both files: (14 + 2048) / 1024 ≈ 2.0137 KB.
        assertEquals((text.length + 2048) / 1024.0, files.sizeOfDirectoryAtPath(root), 1e-9);

        assertTrue(files.removeItemAtPath(root));
        assertFalse(files.existsItemAtPath(root));
        // Once the folder is deleted, its size is 0 rather than an error.
        assertEquals(0, files.sizeOfDirectoryAtPath(root), 0);
    }

    @Test
    public void toastJob() {
        Context context = RuntimeEnvironment.getApplication();
        MPMToastUtils.showShort(context, "first");
        Toast toast = ShadowToast.getLatestToast();
        assertEquals("first", ShadowToast.getTextOfLatestToast());

        MPMToastUtils.showShort(context, "second");
        // The second message reuses the same Toast object and only changes its text.
        assertSame(toast, ShadowToast.getLatestToast());
        assertEquals("second", ShadowToast.getTextOfLatestToast());

        MPMToastUtils.showShort(context, "");
        // The count stays at 2, so empty text shows nothing.
        assertEquals(2, ShadowToast.shownToastCount());

        // Spanned and builder texts are accepted as any CharSequence.
        MPMToastUtils.showShort(context, new SpannableString("styled"));
        assertEquals("styled", ShadowToast.getTextOfLatestToast());
        MPMToastUtils.showLong(context, new StringBuilder("built"));
        assertEquals("built", ShadowToast.getTextOfLatestToast());

        MPMToastUtils.hideToast();
        // hideToast cancels the toast kept from the first call.
        assertTrue(shadowOf(toast).isCancelled());
    }
}
