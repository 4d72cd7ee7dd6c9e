/*
 * Exercises FileUtils against real files under the SDK's txres folder. It covers creating folders
 * and files, writing and reading back, listing and copying folders, copying an asset with
 * progress, unzipping an asset, and failures. Each test first launches MainActivity so RaldenorSDK
 * has a context for MyResourceHelper paths.
 */
package com.raldenor.txsdk.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.raldenor.txsdk.RaldenorSDK;
import com.raldenor.txsdk.res.MyResourceHelper;
import com.raldenor.zjfm.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {
    private Context context;

    /** Records what a FileUtils call reports to its handler. */
    private static class Recorder implements TxFileReadHandler {
        final List<String> progress = new ArrayList<>();
        /**
         * Keeps the onComplete argument; it stays null when a call never reports completion, which
         * the failure test relies on.
         */
        Object completed;

        @Override
        public void onComplete(Object obj) {
            completed = obj;
        }

        @Override
        public void onProgress(String value) {
            progress.add(value);
        }
    }

    @Before
    public void launchApp() {
        // Setting up the activity creates RaldenorSDK's base, whose context the copy calls need.
        Robolectric.buildActivity(MainActivity.class).setup();
        context = RaldenorSDK.ins().base.context;
    }

    private static String read(String path) throws Exception {
        return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void foldersAndFilesAreMadeThenWrittenAndReadBack() {
        // createDoc makes the whole chain a/b/c, and createFile makes x/y before z.txt.
        assertTrue(FileUtils.createDoc(MyResourceHelper.getResAbsPath("a/b/c")).isDirectory());
        assertTrue(FileUtils.createFile(MyResourceHelper.getResAbsPath("x/y/z.txt")).isFile());

        byte[] data = "存档 save".getBytes(StandardCharsets.UTF_8);
        // writeFile takes a folder ending in the separator plus a file name, while readFile takes
        // a path relative to txres; both name txres/save/data.bin.
        FileUtils.writeFile(MyResourceHelper.getResAbsPath("save") + File.separator, "data.bin", data);
        assertArrayEquals(data, FileUtils.readFile("save/data.bin"));

        // The check needs exactly "log", so writeFileByString replaces the earlier 11 bytes
        // instead of appending.
        FileUtils.writeFileByString(MyResourceHelper.getResAbsPath("save/data.bin"), "log");
        assertArrayEquals("log".getBytes(StandardCharsets.UTF_8), FileUtils.readFile("save/data.bin"));
    }

    @Test
    public void subFilesAreListedAndFolderCopied() throws Exception {
        String from = MyResourceHelper.getResAbsPath("from");
        String to = MyResourceHelper.getResAbsPath("to");
        FileUtils.writeFileByString(from + "/one.txt", "1");
        FileUtils.writeFileByString(from + "/sub/two.txt", "2");

        ArrayList<String> files = new ArrayList<>();
        // Paths come back relative to from, starting from the empty prefix and using the platform
        // separator, in no fixed order; hence the sort.
        FileUtils.getSubFiles(new File(from), files, "");
        Collections.sort(files);
        assertEquals(Arrays.asList("one.txt", "sub" + File.separator + "two.txt"), files);

        Recorder recorder = new Recorder();
        FileUtils.copyFileFolder(context, from, to, recorder);
        // One progress call per copied file: one.txt and sub/two.txt give 2.
        assertEquals(2, recorder.progress.size());
        assertEquals("1", read(to + "/one.txt"));
        assertEquals("2", read(to + "/sub/two.txt"));
    }

    @Test
    public void assetIsCopiedWithProgressAndZipAssetUnpacked() throws Exception {
        String to = MyResourceHelper.getResAbsPath("copy/sp_game_config.properties");
        Recorder recorder = new Recorder();
        FileUtils.copyOneFileFromAsset(context, "sp_game_config.properties", to, recorder);
        assertEquals(to, recorder.completed);
        String copied = read(to);
        assertTrue(copied.contains("CP_NAME="));
        int size = copied.getBytes(StandardCharsets.UTF_8).length;
        // The last progress is copied/total in bytes, e.g. "120/120" for a 120-byte file, so both
        // numbers must equal the copy's UTF-8 size.
        assertEquals(size + "/" + size, recorder.progress.get(recorder.progress.size() - 1));

        String game = MyResourceHelper.getResAbsPath("game_res");
        // Unpacks the asset game_res.zip into game_res, keeping its game and game/js folders.
        FileUtils.unZip("game_res.zip", game, true);
        assertEquals("<html><body>game</body></html>\n", read(game + "/game/index.html"));
        assertEquals("console.log(\"game\");\n", read(game + "/game/js/main.js"));
    }

    @Test
    public void failedReadsAndCopiesAreNotReportedAsDone() {
        // A missing relative path reads as null.
        assertNull(FileUtils.readFile("missing.bin"));

        Recorder fromAsset = new Recorder();
        FileUtils.copyOneFileFromAsset(context, "missing.properties", MyResourceHelper.getResAbsPath("m1"), fromAsset);
        assertNull(fromAsset.completed);
        Recorder fromFile = new Recorder();
        FileUtils.copyOneFile(MyResourceHelper.getResAbsPath("missing"), MyResourceHelper.getResAbsPath("m2"), fromFile);
        assertNull(fromFile.completed);

        // unZip reports this failure only through the log, so the test scans Robolectric's
        // captured log for the unzip error prefix.
        FileUtils.unZip("missing.zip", MyResourceHelper.getResAbsPath("m3"), true);
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            logged |= item.msg.startsWith("解压报错");
        }
        assertTrue(logged);
    }
}
