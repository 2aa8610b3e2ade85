/*
 * A sentence's text with its start and length in the audio, fixed at construction; only
 * firstElementIndex is written later, and PageContent.hasAudio treats a duration of 0 as a
 * sentence without audio.
 */
package ir.evriren.reading.model;

/**
 * One sentence of a page with its place in the book's audio (ms).
 */
public final class AudioSegment {
	/** Index of the sentence's first PageElement; set by PageModel. */
	public int firstElementIndex;
	private final String text;
	private final long startTime;
	private final long duration;

	public AudioSegment(String text, long startTime, long duration) {
		this.text = text;
		this.startTime = startTime;
		this.duration = duration;
	}

	public String getText() {
		return text;
	}

	public long getStartTime() {
		return startTime;
	}

	public long getDuration() {
		return duration;
	}
}
