/*
 * Exercises the quiz activity end to end: tapping a category row, then a paper row, answering
 * questions and reading the results dialog. It also checks the server's refusals, network failures
 * and lifecycle changes. Requests go through the HTTP proxy port held in the http.proxyPort system
 * property. proxyTo swaps that port to steer requests to the quiz server, to failingServer or to a
 * closed port, and returns the previous port so the test can switch back. Because answers arrive
 * on other threads, waitFor, waitForAlert and waitForHits poll in 50 ms idle steps rather than
 * asserting at once.
 */
package com.velritor.bitwallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.velritor.bitwallet.activity.AnswerQuestionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The quiz: categories, papers and questions from the quiz replacement, answers marked right and
 * wrong, the results dialog, the server's refusals, and the way back through the fragments.
 */
@RunWith(RobolectricTestRunner.class)
public class QuizTest {

    @Test
    public void userAnswersAPaperAndGetsThePercentage() {
        Fixture.freshApp();
        AnswerQuestionActivity quiz = Fixture.start(AnswerQuestionActivity.class);
        clickRow(quiz, R.id.uLvExamsMain, "Science");
        clickRow(quiz, R.id.uLvTestsMain, "Basic Physics");
        waitFor(quiz, R.id.uLayoutQ1);
        assertEquals("Basic Physics", toolbar(quiz).getTitle().toString());
        assertTrue(question(quiz).contains("What is the unit of force?"));
        // Whatever dialog opened last must be closed once the questions are shown.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Joule is wrong: it turns red, the right answer Newton green; a second pick is not taken
        click(quiz, R.id.uLayoutQ1);
        click(quiz, R.id.uLayoutQ2);
        // Backgrounds are told apart by the drawable resource they came from: selected marks the
        // wrong pick, ans_corrected the right answer, and the plain one an untouched option.
        assertEquals(R.drawable.custom_xml_ans_click_selected, background(quiz, R.id.uLayoutQ1));
        assertEquals(R.drawable.custom_xml_ans_click_ans_corrected, background(quiz, R.id.uLayoutQ2));
        assertEquals(R.drawable.custom_xml_ans_click, background(quiz, R.id.uLayoutQ3));

        click(quiz, R.id.uBtnNext);
        assertTrue(question(quiz).contains("speed of light"));
        // Moving to the next question resets every option to the plain background.
        assertEquals(R.drawable.custom_xml_ans_click, background(quiz, R.id.uLayoutQ1));
        click(quiz, R.id.uLayoutQ1);
        assertEquals(R.drawable.custom_xml_ans_click_ans_corrected, background(quiz, R.id.uLayoutQ1));
        assertEquals(R.drawable.custom_xml_ans_click, background(quiz, R.id.uLayoutQ2));

        click(quiz, R.id.uBtnNext);
        // The paper has three questions, so on the third one the next button reads Submit.
        assertEquals("Submit", text(quiz, R.id.uBtnNext));
        click(quiz, R.id.uLayoutQ4);
        click(quiz, R.id.uBtnNext);

        AlertDialog results = Fixture.latestAlert();
        // Two right out of three answered is 66.67 percent, shown as 66, so the whole number is
        // cut down rather than rounded to 67.
        assertEquals("66", ((TextView) results.findViewById(R.id.tvPerResult)).getText().toString());
        assertEquals("3", ((TextView) results.findViewById(R.id.uTxtTotalansweredMarks)).getText().toString());
        assertEquals("2", ((TextView) results.findViewById(R.id.uTxtCorrectanswerMarks)).getText().toString());
        assertEquals("1", ((TextView) results.findViewById(R.id.uTxtWronganswerMarks)).getText().toString());

        // OKAY goes back to the papers, the back arrow to the categories, then out
        results.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Fixture.idle();
        assertEquals("Science", toolbar(quiz).getTitle().toString());
        // back taps the toolbar's arrow; from the papers it returns to the categories, which carry
        // the screen's own title.
        back(quiz);
        assertEquals("Questions & Answer", toolbar(quiz).getTitle().toString());
        assertFalse(quiz.isFinishing());
        back(quiz);
        // From the categories the same arrow finishes the activity.
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void serverRefusalsShowTheirMessage() {
        Fixture.freshApp();
        AnswerQuestionActivity quiz = Fixture.start(AnswerQuestionActivity.class);
        clickRow(quiz, R.id.uLvExamsMain, "Mathematics");
        // Mathematics has no papers, so the server's refusal arrives as an alert titled with the
        // category name.
        AlertDialog refusal = waitForAlert();
        assertEquals("No papers found for this category", Fixture.message(refusal));
        assertEquals("Mathematics", ((TextView) refusal.findViewById(R.id.alertTitle)).getText().toString());
        refusal.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Fixture.idle();
        // Dismissing the refusal leaves the user on the categories.
        assertEquals("Questions & Answer", toolbar(quiz).getTitle().toString());

        clickRow(quiz, R.id.uLvExamsMain, "General Knowledge");
        clickRow(quiz, R.id.uLvTestsMain, "Famous Landmarks");
        refusal = waitForAlert();
        assertEquals("No questions found for this paper", Fixture.message(refusal));
        // A refusal for a paper keeps the user on the papers, still titled with the category.
        assertEquals("General Knowledge", toolbar(quiz).getTitle().toString());
    }

    @Test
    public void serverErrorIsTriedAgainAfterFiveSeconds() throws IOException {
        Fixture.freshApp();
        AnswerQuestionActivity quiz = Fixture.start(AnswerQuestionActivity.class);
        AtomicInteger hits = new AtomicInteger();
        // The failing server answers every request with status 500, and hits counts the requests.
        HttpServer failing = failingServer(hits);
        // papers, then questions: the first try meets an HTTP error, the one 5 s later the quiz server
        int quizPort = proxyTo(failing.getAddress().getPort());
        clickRow(quiz, R.id.uLvExamsMain, "Science");
        // Once the first try has reached the failing server, the proxy is switched back, so only a
        // retry can bring the papers.
        waitForHits(hits, 1);
        proxyTo(quizPort);
        // waitFor polls up to 200 times 50 ms, which covers the five-second wait before the retry.
        waitFor(quiz, R.id.uLvTestsMain);

        proxyTo(failing.getAddress().getPort());
        clickRow(quiz, R.id.uLvTestsMain, "Basic Physics");
        // hits reaches 2 only through this new first try for the questions, so the questions
        // request is retried as well.
        waitForHits(hits, 2);
        proxyTo(quizPort);
        waitFor(quiz, R.id.uLayoutQ1);
        assertTrue(question(quiz).contains("What is the unit of force?"));
        // stop(0) shuts the server down without waiting for open exchanges.
        failing.stop(0);
    }

    @Test
    public void aServerThatKeepsFailingIsTriedOnceMoreThenReported() throws IOException {
        Fixture.freshApp();
        AnswerQuestionActivity quiz = Fixture.start(AnswerQuestionActivity.class);
        AtomicInteger hits = new AtomicInteger();
        HttpServer failing = failingServer(hits);
        proxyTo(failing.getAddress().getPort());
        clickRow(quiz, R.id.uLvExamsMain, "Science");
        waitForHits(hits, 1);
        // Seven seconds covers the retry five seconds after the first failure; a count of exactly
        // 2 shows the request is tried only once more.
        Fixture.idleFor(7000);
        assertEquals(2, hits.get());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // After the second failure no dialog may still show, and the toast must read ServerError.
        assertEquals("ServerError", ShadowToast.getTextOfLatestToast());
        failing.stop(0);
    }

    @Test
    public void noConnectionHidesTheProgressAndSaysSo() throws IOException {
        Fixture.freshApp();
        AnswerQuestionActivity quiz = Fixture.start(AnswerQuestionActivity.class);
        // papers, then questions, with nothing listening behind the proxy
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        int quizPort = proxyTo(closed.getLocalPort());
        clickRow(quiz, R.id.uLvExamsMain, "Science");
        Fixture.idleFor(1000);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("NoConnectionError", ShadowToast.getTextOfLatestToast());

        // The categories are reloaded through the working port, and the proxy is closed again just
        // before the paper is picked, so only the questions request fails.
        proxyTo(quizPort);
        clickRow(quiz, R.id.uLvExamsMain, "Science");
        proxyTo(closed.getLocalPort());
        // Resetting the toasts makes sure the assert below sees only the toast from the questions
        // request.
        ShadowToast.reset();
        clickRow(quiz, R.id.uLvTestsMain, "Basic Physics");
        Fixture.idleFor(1000);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("NoConnectionError", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void answersAfterTheUserLeftAreDropped() throws InterruptedException {
        Fixture.freshApp();
        ActivityController<AnswerQuestionActivity> controller = Robolectric.buildActivity(AnswerQuestionActivity.class).setup();
        // the refusal for Mathematics, then the questions of Basic Physics come after the screen is gone
        ListView exams = waitFor(controller.get(), R.id.uLvExamsMain);
        // Row 2 is tapped by position and without Fixture.idle, so its answer is still outstanding
        // when the screen is destroyed.
        exams.performItemClick(exams.getChildAt(2), 2, 2);
        // Real time passes for the request on its own thread while the main looper is not run.
        Thread.sleep(1000);
        controller.pause().stop().destroy();
        // Idling after destroy hands the late answers over; with no asserts, the test passes only
        // if handling them on the destroyed screen does not throw.
        Fixture.idleFor(500);

        controller = Robolectric.buildActivity(AnswerQuestionActivity.class).setup();
        clickRow(controller.get(), R.id.uLvExamsMain, "Science");
        ListView tests = waitFor(controller.get(), R.id.uLvTestsMain);
        tests.performItemClick(tests.getChildAt(0), 0, 0);
        Thread.sleep(1000);
        controller.pause().stop().destroy();
        Fixture.idleFor(500);
    }

    @Test
    public void anAnswerWhileInTheBackgroundShowsOnReturn() throws InterruptedException {
        Fixture.freshApp();
        ActivityController<AnswerQuestionActivity> controller = Robolectric.buildActivity(AnswerQuestionActivity.class).setup();
        clickRow(controller.get(), R.id.uLvExamsMain, "Science");
        ListView tests = waitFor(controller.get(), R.id.uLvTestsMain);
        tests.performItemClick(tests.getChildAt(0), 0, 0);
        Thread.sleep(1000);
        // Home: the questions come while the screen is stopped
        controller.pause().saveInstanceState(new Bundle()).stop();
        Fixture.idleFor(500);
        controller.start().resume();
        Fixture.idle();
        // After returning, the questions must be showing, with the toolbar titled by the paper.
        assertEquals("Basic Physics", toolbar(controller.get()).getTitle().toString());
    }

    @Test
    public void theFifthQuestionsAdOpensOnTheQuizOpenedAgain() {
        Fixture.freshApp();
        // Every adsManager row gets the interstitial id quiz-ad, which the ad dialog must display.
        Fixture.db().execSQL("UPDATE adsManager SET InterstitialAds = 'quiz-ad'");
        // In two runs the ad must open on the quiz of each run; in the second run that rules out
        // the activity destroyed in the first.
        for (int run = 0; run < 2; run++) {
            ActivityController<AnswerQuestionActivity> controller = Robolectric.buildActivity(AnswerQuestionActivity.class).setup();
            AnswerQuestionActivity quiz = controller.get();
            clickRow(quiz, R.id.uLvExamsMain, "General Knowledge");
            clickRow(quiz, R.id.uLvTestsMain, "World Capitals");
            waitFor(quiz, R.id.uLayoutQ1);
            // Four taps on next reach the fifth question, where the ad is expected.
            for (int i = 0; i < 4; i++) {
                click(quiz, R.id.uBtnNext);
            }
            Dialog ad = ShadowDialog.getLatestDialog();
            assertTrue(Fixture.screenText(ad.getWindow().getDecorView()).contains("Ad: quiz-ad"));
            // The dialog's base context must be this run's activity itself.
            assertSame(quiz, ((ContextWrapper) ad.getContext()).getBaseContext());
            ad.dismiss();
            Fixture.idle();
            controller.pause().stop().destroy();
        }
    }

    /** Waits for the list (Volley answers on its own threads), then taps the row showing text. */
    private static void clickRow(AnswerQuestionActivity quiz, int listId, String text) {
        ListView list = waitFor(quiz, listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Rows are matched by their own text, so each row view must be a TextView.
            if (text.equals(((TextView) row).getText().toString())) {
                list.performItemClick(row, i, i);
                Fixture.idle();
                return;
            }
        }
        // The failure message includes the text the list did show.
        throw new AssertionError(text + " not in " + Fixture.screenText(list));
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T waitFor(AnswerQuestionActivity quiz, int id) {
        // Up to 200 rounds of 50 ms; a ListView counts only once it has rows, since an empty one
        // is still waiting for its data.
        for (int i = 0; i < 200; i++) {
            View view = quiz.findViewById(id);
            if (view != null && (!(view instanceof ListView) || ((ListView) view).getChildCount() > 0)) {
                return (T) view;
            }
            Fixture.idleFor(50);
        }
        throw new AssertionError("no view " + id);
    }

    private static AlertDialog waitForAlert() {
        for (int i = 0; i < 200; i++) {
            // Only a showing AlertDialog counts, so an older dismissed alert or any other kind of
            // dialog is not taken for the refusal.
            if (ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()) {
                return Fixture.latestAlert();
            }
            Fixture.idleFor(50);
        }
        throw new AssertionError("no alert");
    }

    private static Toolbar toolbar(AnswerQuestionActivity quiz) {
        return quiz.findViewById(R.id.uMainFrameLayout1).findViewById(R.id.toolbar);
    }

    private static void back(AnswerQuestionActivity quiz) {
        Toolbar toolbar = toolbar(quiz);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // Every ImageButton child of the toolbar is clicked, which includes the back arrow.
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        Fixture.idle();
    }

    private static void click(AnswerQuestionActivity quiz, int id) {
        quiz.findViewById(id).performClick();
        Fixture.idle();
    }

    private static String text(AnswerQuestionActivity quiz, int id) {
        return ((TextView) quiz.findViewById(id)).getText().toString();
    }

    private static String question(AnswerQuestionActivity quiz) {
        // The question is rendered as HTML in a WebView, so its text is read from the last
        // loadDataWithBaseURL call.
        return shadowOf((WebView) quiz.findViewById(R.id.uTxtQuestion)).getLastLoadDataWithBaseURL().data;
    }

    private static int background(AnswerQuestionActivity quiz, int id) {
        // Robolectric's drawable shadow keeps the resource id a drawable was created from, which
        // is how the answer backgrounds are compared.
        return shadowOf(quiz.findViewById(id).getBackground()).getCreatedFromResId();
    }

    /** Sends the app's requests to the given port instead; returns the port used so far. */
    private static int proxyTo(int port) {
        // http.proxyPort must already hold a number, or parseInt throws.
        int before = Integer.parseInt(System.getProperty("http.proxyPort"));
        System.setProperty("http.proxyPort", String.valueOf(port));
        return before;
    }

    /** A server answering every request with an HTTP error and a body, counting them. */
    private static HttpServer failingServer(final AtomicInteger hits) throws IOException {
        // Port 0 lets the system choose a free loopback port, which is read back through
        // getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                hits.incrementAndGet();
                byte[] body = "{}".getBytes();
                // The header carries the 2-byte length of the {} body, and the body is then
                // written before the exchange is closed.
                exchange.sendResponseHeaders(500, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    private static void waitForHits(AtomicInteger hits, int count) {
        // Waits up to 100 rounds of 50 ms; assertEquals then also fails if more requests arrived
        // than expected.
        for (int i = 0; i < 100 && hits.get() < count; i++) {
            Fixture.idleFor(50);
        }
        assertEquals(count, hits.get());
    }
}
