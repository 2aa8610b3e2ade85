/*
 * Opens a .bpk ZIP by path, parsing book.json eagerly in the constructor and reading other entries
 * on demand. loadPage decrypts one page at a time, and getSegment reuses it for search. audio.wav
 * is loaded once and served in slices through getLength and read. Each entry read reopens and
 * closes the ZIP, so no file handle is held between calls.
 */
package ir.evriren.reading.model;

import ir.evriren.anAppBook.util.HexUtil;
import ir.evriren.anAppBook.util.HmacKeyDeriver;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * A .bpk book: a ZIP of book.json (plain), audio.wav (optional PCM) and pages/N (AES, key derived
 * from the password and the page number). Without a password only book.json is read.
 */
public final class BookFile {
	/** The book's abn. */
	public String id;
	private final String path;
	private final byte[] password;
	private final String title;
	private final String cover;
	private final int pageCount;
	private final long duration;
	private final BookDetails details;
	private byte[] audio;

	/** A wrong password fails here with a RuntimeException (page 0 is decrypted to check it). */
	public BookFile(String path, byte[] password) {
		this.path = path;
		this.password = password;
		try {
			// readEntry returns null when book.json is absent, which makes the String constructor
			// throw; that and any JSON error end in the RuntimeException below.
			JSONObject o = new JSONObject(new String(readEntry("book.json"), StandardCharsets.UTF_8));
			id = o.getString("id");
			title = o.optString("title", "");
			cover = o.optString("cover", "");
			pageCount = o.optInt("pageCount");
			duration = o.optLong("duration");
			details = new BookDetails(o);
		} catch (Exception e) {
			throw new RuntimeException("Cannot read book " + path, e);
		}
		// Page 0 must exist in a book opened with a password, even with pageCount 0, or the
		// missing entry surfaces here as IllegalArgumentException.
		if (password != null)
			loadPage(0);
	}

	private byte[] readEntry(String name) throws IOException {
		ZipFile zip = new ZipFile(path);
		try {
			ZipEntry entry = zip.getEntry(name);
			if (entry == null)
				return null;
			InputStream in = zip.getInputStream(entry);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0; )
				out.write(buf, 0, n);
			in.close();
			return out.toByteArray();
		} finally {
			zip.close();
		}
	}

	public String getTitle() {
		return title;
	}

	public BookDetails getDetails() {
		return details;
	}

	/** The cover PNG as Base64. */
	public String getCover() {
		return cover;
	}

	public int getPageCount() {
		return pageCount;
	}

	/** Search walks the book page by page, so a segment here is a page. */
	public int getSegmentCount() {
		return pageCount;
	}

	public PageContent getSegment(int i) {
		return loadPage(i);
	}

	/** Decrypts and parses page pageIndex (0-based); needs the password. */
	public PageContent loadPage(int pageIndex) {
		if (password == null)
			throw new IllegalStateException("Book opened without password");
		try {
			byte[] data = readEntry("pages/" + pageIndex);
			if (data == null)
				throw new IllegalArgumentException("No page " + pageIndex);
			// Each page has its own key: the page index goes in as lowercase hex, so page 26 is
			// derived with "1a".
			byte[] key = HexUtil.fromHex(HmacKeyDeriver.derive(HexUtil.toHex(password), Integer.toHexString(pageIndex)));
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
			return PageContent.parse(pageIndex, new String(cipher.doFinal(data), StandardCharsets.UTF_8));
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new RuntimeException("Cannot load page " + pageIndex, e);
		}
	}

	/** Seconds of audio, 0 for a text-only book. */
	public long getDuration() {
		return duration;
	}

	/**
	 * Synchronized so that concurrent readers load audio.wav once; a read failure or a missing
	 * entry caches an empty array, so getLength reports 0 and the file is not read again.
	 */
	private synchronized byte[] audio() {
		if (audio == null) {
			try {
				audio = readEntry("audio.wav");
			} catch (IOException e) {
				audio = null;
			}
			if (audio == null)
				audio = new byte[0];
		}
		return audio;
	}

	/** Byte length of audio.wav, 0 when the book has none. */
	public long getLength() {
		return audio().length;
	}

	/**
	 * Puts up to length bytes of audio.wav from offset into buf at its position; returns the
	 * count put, 0 at the end.
	 */
	public int read(ByteBuffer buf, long offset, int length) {
		byte[] a = audio();
		if (offset < 0 || offset >= a.length)
			return 0;
		// Example: 1000 bytes of audio, offset 900, length 500 and 200 bytes free in buf give
		// min(min(500, 100), 200) = 100.
		int n = (int) Math.min(Math.min(length, a.length - offset), buf.remaining());
		buf.put(a, (int) offset, n);
		return n;
	}
}
