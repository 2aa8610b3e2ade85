/*
 * Robolectric tests of the audio reader on the sample book BOOK1_ID, each starting from a
 * ReadActivity opened from the home screen. Taps go through the real views, and time moves by
 * idling the main looper, which also advances SystemClock and so the stream position that the BASS
 * stub computes. play then waits for AudioManager to catch up with that position. Expected
 * positions come from SampleBooks: every sentence lasts 2800 ms and each page of this book has
 * three sentences, so page p (counting from 1) starts at 3 × (p − 1) × 2800 ms.
 */
package ir.evriren.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.un4seen.bass.BASS;

import ir.evriren.TestSupport;
import ir.evriren.anAppBook.activity.NormalHomeActivity;
import ir.evriren.anAppBook.activity.ReadActivity;
import ir.evriren.testdata.SampleBooks;
import ir.evriren.vasiyatNameEmamKHomeyni.R;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AudioTest {
	/**
	 * The reader under test; setUp opens it, and pageWithoutAudioHidesTheAudioControls replaces it
	 * with a second one.
	 */
	ReadActivity read;

	@Before
	public void setUp() throws Exception {
		TestSupport.reset();
		NormalHomeActivity home = TestSupport.startHome();
		TestSupport.activate(SampleBooks.BOOK1_ID);
		home.findViewById(R.id.lytReadWrapper).performClick();
		TestSupport.idle();
		read = TestSupport.next(home, ReadActivity.class);
	}

	View view(int id) {
		return read.findViewById(id);
	}

	void tap(int id) {
		view(id).performClick();
		TestSupport.idle();
	}

	int icon(int id) {
		return shadowOf(((ImageView) view(id)).getDrawable()).getCreatedFromResId();
	}

	String page() {
		return ((TextView) view(R.id.txtPageIndexer)).getText().toString();
	}

	int sentence() {
		return BookPlayer.getInstance().pageWidget.getSelectedIndex();
	}

	/**
	 * Stream position in ms read straight from BASS: bytes to seconds, times 1000, rounded; e.g.
	 * 22400 bytes at the sample WAV's 8000 bytes per second gives 2800.
	 */
	long ms() {
		int h = AudioManager.getInstance().streamHandle;
		return Math.round(1000 * BASS.BASS_ChannelBytes2Seconds(h, BASS.BASS_ChannelGetPosition(h, 0)));
	}

	boolean playing() {
		return AudioManager.getInstance().isPlaying();
	}

	/**
	 * Idles the looper by ms, then waits in real time until AudioManager's positionSeconds rounds
	 * to the same ms as the stream, or the audio stops or pauses. It gives up after 500 rounds of
	 * 10 ms without failing, so a later assertion reports any lag.
	 */
	void play(long ms) throws Exception {
		ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
		AudioManager a = AudioManager.getInstance();
		for (int i = 0; i < 500 && a.isPlaying() && !a.isPaused() && Math.round(1000 * a.positionSeconds) != ms(); i++) {
			Thread.sleep(10);
			TestSupport.idle();
		}
	}

	/**
	 * One play(1000) per second, each waiting for the app to catch up before the next one starts.
	 */
	void playSeconds(int seconds) throws Exception {
		for (int i = 0; i < seconds; i++)
			play(1000);
	}

	@Test
	public void playingFollowsTheTextOntoTheNextPage() throws Exception {
		assertEquals(R.drawable.navigator_play, icon(R.id.imgPlayPause));
		tap(R.id.imgPlayPause);
		assertTrue(playing());
		assertEquals(R.drawable.navigator_pause, icon(R.id.imgPlayPause));
		assertEquals(0, sentence());
		// 3000 ms lies in sentence 1 (2800–5600 ms) of page 1.
		playSeconds(3);
		assertEquals("1 / 5", page());
		assertEquals(1, sentence());
		// 9000 ms is past page 1's end at 8400 ms, 600 ms into page 2's first sentence.
		playSeconds(6);
		assertEquals("2 / 5", page());
		assertEquals(0, sentence());
		assertTrue(playing());
		assertEquals(R.drawable.navigator_pause, icon(R.id.imgPlayPause));
		tap(R.id.imgPlayPause);
		assertFalse(playing());
		assertEquals(R.drawable.navigator_play, icon(R.id.imgPlayPause));
		// Once paused, three idled seconds must not move the stream.
		long at = ms();
		playSeconds(3);
		assertEquals(at, ms());
		assertEquals(0, sentence());
	}

	@Test
	public void sentenceButtonsMoveAndSeekAcrossPages() throws Exception {
		// Previous-sentence is disabled on the book's first sentence.
		assertFalse(view(R.id.imgPrevSentence).isEnabled());
		tap(R.id.imgNextSentence);
		assertEquals(1, sentence());
		assertEquals(2800, ms());
		assertTrue(view(R.id.imgPrevSentence).isEnabled());
		tap(R.id.imgPrevSentence);
		assertEquals(0, sentence());
		assertEquals(0, ms());
		assertFalse(view(R.id.imgPrevSentence).isEnabled());
		// From sentence 0 the third step leaves page 1's last sentence and lands on page 2's
		// first, at 3 × 2800 ms.
		for (int i = 0; i < 3; i++)
			tap(R.id.imgNextSentence);
		assertEquals("2 / 5", page());
		assertEquals(0, sentence());
		assertEquals(3 * 2800, ms());
		// Stepping back from a page's first sentence returns to the previous page's last sentence,
		// at 5600 ms.
		tap(R.id.imgPrevSentence);
		assertEquals("1 / 5", page());
		assertEquals(2, sentence());
		assertEquals(2 * 2800, ms());
		// The sentence buttons leave the audio playing, although play was never tapped in this
		// test.
		assertTrue(playing());
	}

	@Test
	public void sentenceFollowsTimeToTheBooksEnd() throws Exception {
		tap(R.id.imgPlayPause);
		// 2799 ms is 1 ms short of sentence 1, so the boundary at 2800 ms is checked exactly.
		play(2799);
		assertEquals(0, sentence());
		play(1);
		assertEquals(1, sentence());
		// Four page turns reach page 5, whose first sentence starts at 12 × 2800 = 33600 ms.
		for (int i = 0; i < 4; i++)
			tap(R.id.imgNextPage);
		assertEquals("5 / 5", page());
		assertEquals(12 * 2800, ms());
		// 33600 + 8000 = 41600 ms, inside page 5's last sentence (39200–42000 ms), so
		// next-sentence has nowhere to go.
		playSeconds(8);
		assertEquals(2, sentence());
		assertFalse(view(R.id.imgNextSentence).isEnabled());
		// The audio lasts 15 × 2800 + 500 = 42500 ms, so 43100 ms is past its end and playback
		// stops.
		play(500);
		play(1000);
		assertFalse(playing());
		assertEquals("5 / 5", page());
		// after the book's end, a sentence played again is followed again
		tap(R.id.imgPrevSentence);
		assertEquals(1, sentence());
		playSeconds(3);
		assertEquals(2, sentence());
	}

	@Test
	public void pageWithoutAudioHidesTheAudioControls() throws Exception {
		// A second home screen opens the text-only book first, then the audio book again.
		NormalHomeActivity home = TestSupport.startHome();
		TestSupport.textBook().openBook(home);
		ReadActivity text = TestSupport.next(home, ReadActivity.class);
		int[] controls = { R.id.imgPlayPause, R.id.imgPrevSentence, R.id.imgNextSentence, R.id.imgAudio, R.id.imgSync };
		for (int id : controls)
			assertEquals(View.GONE, text.findViewById(id).getVisibility());
		home.findViewById(R.id.lytReadWrapper).performClick();
		read = TestSupport.next(home, ReadActivity.class);
		for (int id : controls)
			assertEquals(View.VISIBLE, view(id).getVisibility());
		assertTrue(playing());
	}

	/**
	 * The small screen height makes page 3 taller than the scroll view, which the drags below
	 * need.
	 */
	@Test
	@Config(qualifiers = "w640dp-h360dp")
	public void muteAndSyncButtons() throws Exception {
		tap(R.id.imgAudio);
		assertEquals(R.drawable.navigator_audio_off, icon(R.id.imgAudio));
		assertFalse(AudioManager.isVolumeOn());
		tap(R.id.imgAudio);
		assertEquals(R.drawable.navigator_audio_on, icon(R.id.imgAudio));
		assertTrue(AudioManager.isVolumeOn());

		tap(R.id.imgNextPage);
		tap(R.id.imgNextPage);
		tap(R.id.imgPlayPause);
		ScrollView scroll = (ScrollView) view(R.id.svMain);
		int top = scroll.getScrollY();
		// Once playing, the scroll view sits where the page widget places the current sentence.
		assertEquals((int) BookPlayer.getInstance().pageWidget.getScrollPosition(), top);
		assertTrue(scroll.getChildAt(0).getHeight() > scroll.getHeight());
		drag(scroll);
		assertTrue(scroll.getScrollY() > top);
		// After this tap the icon shows navigator_audio_async, the view returns to the widget's
		// scroll position and ignores drags; the second tap turns that off and drags scroll again.
		tap(R.id.imgSync);
		assertEquals(R.drawable.navigator_audio_async, icon(R.id.imgSync));
		// The return is polled in real time for up to 500 × 10 ms, as it need not happen at once.
		for (int i = 0; i < 500 && scroll.getScrollY() != top; i++) {
			Thread.sleep(10);
			TestSupport.idle();
		}
		assertEquals(top, scroll.getScrollY());
		drag(scroll);
		assertEquals(top, scroll.getScrollY());
		tap(R.id.imgSync);
		assertEquals(R.drawable.navigator_audio_sync, icon(R.id.imgSync));
		drag(scroll);
		assertTrue(scroll.getScrollY() > top);
	}

	/**
	 * Moves the finger up from y 300 to 100 in 20 px steps 20 ms apart (y 280 at t + 1020, y 100
	 * at t + 1200) and lifts it 800 ms after the last move; when scrolling is free, scrollY grows.
	 */
	void drag(View v) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
		for (int y = 280; y >= 100; y -= 20)
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + 1300 - y, MotionEvent.ACTION_MOVE, 100, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 100, 100, 0));
		TestSupport.idle();
	}
}
