/*
 * Checks end to end that launching the app sends the app-open report over HTTP to a receiver on
 * this machine with the expected fields.
 */
package com.raldenor.txsdk;

import static org.junit.Assert.assertEquals;

import com.raldenor.txsdk.utils.UniqueIdUtil;
import com.raldenor.zjfm.MainActivity;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import reportserver.ReportReceiver;

@RunWith(RobolectricTestRunner.class)
public class ReportTest {
    @Test
    public void appOpenReportReachesReceiverOnThisMachine() throws Exception {
        BlockingQueue<String> reports = new LinkedBlockingQueue<>();
        // reports::add queues each received body so the test thread can wait on it.
        HttpServer receiver = ReportReceiver.start(ReportReceiver.reportUrl(), reports::add);
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            String body;
            // Other reports may arrive first, so bodies are skipped until the app-open one; each
            // wait lasts at most 10 seconds, and a timed-out poll returns null, which fails the
            // test.
            do {
                body = reports.poll(10, TimeUnit.SECONDS);
            } while (!body.contains("c-app-open"));
            JSONObject report = new JSONObject(body);
            assertEquals("state", report.getString("type"));
            assertEquals("start", report.getString("msg"));
            assertEquals("com.pptxhwx.az", report.getString("pkg"));
            assertEquals("sipu", report.getString("flavor"));
            assertEquals(UniqueIdUtil.getUniqueId(RuntimeEnvironment.getApplication()), report.getString("ccid"));
        } finally {
            // Stops with no delay even when an assertion fails, freeing the receiver's port.
            receiver.stop(0);
        }
    }
}
