/*
 * Builds the two sample book archives that the tests open and the app ships as assets. Each is a
 * zip holding book.json (metadata, a PNG cover as Base64, total duration and page count), an
 * optional audio.wav, and one AES-encrypted JSON file per page under pages/n. main assembles each
 * book's metadata fragment and table of contents. write then turns the pages, footnotes and image
 * into that layout, taking segment start times from one running clock so they line up with the
 * single audio file.
 */
package ir.evriren.testdata;

import ir.evriren.anAppBook.util.HexUtil;
import ir.evriren.anAppBook.util.HmacKeyDeriver;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

/**
 * Writes the sample books src/main/assets/book1.bpk and about.bpk (format: see BookFile). Run from
 * the project root with HexUtil and HmacKeyDeriver on the class path; args[0] may name another
 * output folder. Both books' pages are encrypted with PASSWORD.
 */
public final class SampleBooks {
	/** The sample books' password, as stored in a LocalBook's key (32 hex chars). */
	public static final String PASSWORD = "3fbf8d67355f3299a2da22f15eed10c9";
	public static final String BOOK1_ID = "900001";
	public static final String ABOUT_ID = "900002";
	/** Each sentence of the samples lasts this long in the audio (ms). */
	static final int SENTENCE_MS = 2800;

	/**
	 * Three sentences per page, so page index p starts at 3p × SENTENCE_MS in the audio; the table
	 * of contents below and AudioTest's positions rely on this.
	 */
	static final String[][] BOOK1_PAGES = {
		{ "کتاب‌ها دریچه‌ای به سوی جهان‌های تازه هستند.", "هر صفحه داستانی نو برای خواننده دارد.", "این کتاب نمونه‌ای کوتاه برای آزمودن برنامه است." },
		{ "در روزگاران قدیم مردم قصه‌ها را سینه به سینه نقل می‌کردند.", "پدربزرگ‌ها شب‌ها کنار آتش برای کودکان قصه می‌گفتند.", "این قصه‌ها پر از پند و حکمت بودند." },
		{ "باغ کوچک خانه پر از گل‌های رنگارنگ بود.", "هر بامداد پرندگان روی شاخه‌ها آواز می‌خواندند.", "تصویر زیر نمایی ساده از آن باغ است." },
		{ "دانش مانند چراغی در تاریکی راه را روشن می‌کند.", "کسی که می‌خواند هرگز تنها نیست.", "خواندن ذهن را آرام و روشن نگه می‌دارد." },
		{ "سخن پایانی این کتاب درباره‌ی مهربانی است.", "با دیگران مهربان باشید و به آنان گوش فرا دهید.", "پایان." },
	};
	static final String[][] ABOUT_PAGES = {
		{ "این برنامه برای خواندن و شنیدن کتاب است.", "کودکان هم می‌توانند با آن قصه بشنوند." },
		{ "از همراهی شما سپاسگزاریم." },
	};

	public static void main(String[] args) throws Exception {
		System.setProperty("java.awt.headless", "true");
		// Without an argument the assets folder is written, relative to the working directory.
		String dir = args.length > 0 ? args[0] : "src/main/assets";
		new java.io.File(dir).mkdirs();
		String[] book1Notes = { "{\"word\":\"دریچه‌ای\",\"text\":\"دریچه: پنجره‌ی کوچک.\"}", "{\"word\":\"حکمت\",\"text\":\"حکمت: دانش و خرد.\"}" };
		// A JSON fragment without braces, spliced into write's object; each toc offset is the
		// start of its page: page 2 at 3 × 2800, page 4 at 9 × 2800 and page 5 at 12 × 2800 ms.
		String book1Meta = "\"title\":\"کتاب نمونه\",\"authors\":\"نویسنده‌ی نمونه\",\"category\":\"book\",\"direction\":\"rtl\","
				+ "\"narrators\":[\"گوینده‌ی نخست\",\"گوینده‌ی دوم\"],\"translators\":[\"مترجم نمونه\"],\"productionManager\":\"مدیر تولید نمونه\","
				+ "\"studios\":[\"استودیوی نمونه\"],\"publishers\":[\"ناشر نمونه\"],\"toc\":["
				+ toc("آغاز", 1, 1, 0) + "," + toc("قصه‌های قدیم", 2, 2, 3 * SENTENCE_MS) + ","
				+ toc("دانش", 1, 4, 9 * SENTENCE_MS) + "," + toc("سخن پایانی", 2, 5, 12 * SENTENCE_MS) + "]";
		// Footnotes go on pages 0 and 1, and the image on page index 2.
		write(dir + "/book1.bpk", BOOK1_ID, book1Meta, BOOK1_PAGES, book1Notes, 2, new Color(0x2E7D32), SENTENCE_MS);
		String aboutMeta = "\"title\":\"درباره‌ی ما\",\"authors\":\"\",\"category\":\"child\",\"direction\":\"rtl\",\"narrators\":[\"گوینده‌ی نمونه\"],"
				+ "\"translators\":[],\"productionManager\":\"\",\"studios\":[],\"publishers\":[\"ناشر نمونه\"],\"toc\":[" + toc("درباره‌ی ما", 1, 1, 0) + "]";
		// The about book gets no footnotes and no image (-1); its three sentences make 3 × 2800 +
		// 500 = 8900 ms of audio.
		write(dir + "/about.bpk", ABOUT_ID, aboutMeta, ABOUT_PAGES, new String[0], -1, new Color(0x1565C0), SENTENCE_MS);
	}

	static String toc(String heading, int level, int page, int offset) {
		return "{\"heading\":" + q(heading) + ",\"level\":" + level + ",\"page\":" + page + ",\"offset\":" + offset + "}";
	}

	/** A JSON string literal. */
	static String q(String s) {
		StringBuilder sb = new StringBuilder("\"");
		for (char c : s.toCharArray())
			sb.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
		return sb.append('"').toString();
	}

	/** Footnote i goes on page i; the image goes on page imagePage (-1: none); sentenceMs 0: a text-only book, no audio. */
	public static void write(String file, String id, String meta, String[][] pages, String[] notes, int imagePage, Color coverColor, int sentenceMs) throws Exception {
		int sentences = 0;
		for (String[] p : pages)
			sentences += p.length;
		// Book 1's 15 sentences give 15 × 2800 + 500 = 42500 ms, the last 500 ms running past the
		// final sentence; duration is audioMs / 1000 truncated, so 42.
		long audioMs = sentenceMs == 0 ? 0 : sentences * (long) sentenceMs + 500;
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file));
		String json = "{\"id\":" + q(id) + "," + meta + ",\"duration\":" + audioMs / 1000 + ",\"pageCount\":" + pages.length
				+ ",\"cover\":" + q(png(120, 160, coverColor)) + "}";
		put(zip, "book.json", json.getBytes(StandardCharsets.UTF_8));
		if (sentenceMs > 0)
			put(zip, "audio.wav", wav(audioMs));
		byte[] password = HexUtil.fromHex(PASSWORD);
		// start is not reset per page, so segment times are positions in the one audio file; with
		// sentenceMs 0 every segment starts at 0.
		int start = 0;
		for (int n = 0; n < pages.length; n++) {
			StringBuilder page = new StringBuilder("{\"segments\":[");
			for (int s = 0; s < pages[n].length; s++, start += sentenceMs)
				page.append(s > 0 ? "," : "").append("{\"text\":").append(q(pages[n][s])).append(",\"start\":").append(start)
						.append(",\"duration\":").append(sentenceMs).append('}');
			page.append("],\"footnotes\":[").append(n < notes.length ? notes[n] : "").append("],\"images\":[")
					.append(n == imagePage ? q(png(64, 48, new Color(0xF9A825))) : "").append("]}");
			// Each page gets its own AES key, derived from the password in hex and the page index
			// in hex (page 10 uses "a"), and is encrypted with ECB and PKCS5 padding.
			byte[] key = HexUtil.fromHex(HmacKeyDeriver.derive(HexUtil.toHex(password), Integer.toHexString(n)));
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
			put(zip, "pages/" + n, cipher.doFinal(page.toString().getBytes(StandardCharsets.UTF_8)));
		}
		zip.close();
		System.out.println("wrote " + file);
	}

	static void put(ZipOutputStream zip, String name, byte[] data) throws IOException {
		zip.putNextEntry(new ZipEntry(name));
		zip.write(data);
		zip.closeEntry();
	}

	/** A solid placeholder PNG, as Base64. */
	static String png(int w, int h, Color color) throws IOException {
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(color);
		g.fillRect(0, 0, w, h);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return Base64.getEncoder().encodeToString(out.toByteArray());
	}

	/** 8 kHz, 8-bit unsigned, mono PCM: a quiet 440 Hz tone. */
	static byte[] wav(long ms) {
		// 8000 one-byte samples per second make 8 bytes per ms: 42500 ms gives 340000 data bytes
		// after the 44-byte header.
		int n = (int) (ms * 8);
		byte[] b = new byte[44 + n];
		java.nio.ByteBuffer h = java.nio.ByteBuffer.wrap(b).order(java.nio.ByteOrder.LITTLE_ENDIAN);
		// Little-endian RIFF/WAVE header: size 36 + n, a 16-byte fmt chunk (PCM 1, one channel,
		// 8000 Hz, 8000 bytes/s, block align 1, 8 bits), then the data chunk of n bytes. The BASS
		// stub reads channels and bits from here and gets 1 byte per frame.
		h.put("RIFF".getBytes()).putInt(36 + n).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
				.putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(n);
		for (int i = 0; i < n; i++)
			b[44 + i] = (byte) (128 + Math.round(4 * Math.sin(2 * Math.PI * 440 * i / 8000.0)));
		return b;
	}
}
