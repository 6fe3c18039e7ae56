/*
 * Pins down the framing helpers of AbstractUtilsAPI: wrapping a buffer in start and end markers,
 * finding a byte pattern from an offset, and testing a buffer's head or tail. The last test calls
 * prepareLog from two threads at once to show that each caller gets its own line back.
 */
package framework.reznic.net.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.ByteBuffer;

import org.junit.Test;

public class AbstractUtilsAPITest {

	@Test
	public void addEndBarFramesTheWholeBuffer() {
		ByteBuffer data = AbstractUtilsAPI.toByteBuffer("hi");
		// Moving the position to the end leaves nothing remaining, yet the whole "hi" is framed,
		// so addEndBar reads from index 0 rather than from the position.
		data.position(2);
		ByteBuffer framed = AbstractUtilsAPI.addEndBar(data);
		byte[] bytes = new byte[framed.remaining()];
		framed.get(bytes);
		assertEquals("{sta}hi{end}", new String(bytes));
		// An empty buffer gives null instead of a frame around nothing.
		assertNull(AbstractUtilsAPI.addEndBar(ByteBuffer.allocate(0)));
	}

	@Test
	public void indexOfFindsThePatternFromAnOffset() {
		byte[] data = "{sta}a{end}{sta}b{end}".getBytes();
		// In "{sta}a{end}{sta}b{end}" the first {end} starts at 6. Searching from offset 7 finds
		// the next one at 17, and from 18 none is left.
		assertEquals(6, AbstractUtilsAPI.indexOf(data, ConstantsAPI.DATA_FINISH));
		assertEquals(17, AbstractUtilsAPI.indexOf(data, ConstantsAPI.DATA_FINISH, 7));
		assertEquals(-1, AbstractUtilsAPI.indexOf(data, ConstantsAPI.DATA_FINISH, 18));
		// In "aaab", the match for "aab" starts at 1 after the partial match at 0 fails, so the
		// search must restart one byte later.
		assertEquals(1, AbstractUtilsAPI.indexOf("aaab".getBytes(), "aab".getBytes()));
	}

	@Test
	public void dataEqualsChecksHeadOrTail() {
		byte[] data = "{sta}x{end}".getBytes();
		assertTrue(AbstractUtilsAPI.dataEquals(data, ConstantsAPI.DATA_START, true));
		assertTrue(AbstractUtilsAPI.dataEquals(data, ConstantsAPI.DATA_FINISH, false));
		assertFalse(AbstractUtilsAPI.dataEquals(data, ConstantsAPI.DATA_FINISH, true));
		// Data shorter than the pattern gives false rather than an out-of-range read.
		assertFalse(AbstractUtilsAPI.dataEquals("end}".getBytes(), ConstantsAPI.DATA_FINISH, false));
		assertFalse(AbstractUtilsAPI.dataEquals("{st".getBytes(), ConstantsAPI.DATA_START, true));
	}

	@Test
	public void prepareLogKeepsTheLinesOfTwoThreadsApart() throws Exception {
		// Holds the first wrong line from either thread, and once it is set both loops stop early.
		final String[] wrong = new String[1];
		Thread[] threads = new Thread[2];
		for (int t = 0; t < threads.length; t++) {
			final String text = "thread" + t;
			threads[t] = new Thread(() -> {
				for (int i = 0; i < 20000 && wrong[0] == null; i++) {
					String line;
					try {
						line = AbstractUtilsAPI.prepareLog(AbstractUtilsAPITest.class, text);
					} catch (RuntimeException e) {
						line = e.toString();
					}
					// Each result must be the simple class name, a bar and a space, then exactly
					// this thread's text.
					if (!line.equals("AbstractUtilsAPITest| " + text)) wrong[0] = line;
				}
			});
			threads[t].start();
		}
		for (Thread thread : threads) {
			thread.join();
		}
		assertNull(wrong[0]);
	}
}
