/*
 * Home screen for a single embedded book: it shows the book's title, author, publishers,
 * narrators, play length and cover, and turns four dashboard tiles into buttons. The book manager
 * gets this activity as its ProgressHandler. Within this class, hide() is the only place that
 * loads currentBook through BookDao and fills the views, so taps on the tiles rely on it having
 * run. onTouch draws each tile's pressed state and calls performClick on release. onClick then
 * routes the click to reading, the table of contents, the about-book file or the about-us screen.
 */
package ir.evriren.anAppBook.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.evriren.anAppBook.data.BookDao;
import ir.evriren.anAppBook.main.PlayerApp;
import ir.evriren.anAppBook.model.BookContent;
import ir.evriren.anAppBook.model.LocalBook;
import ir.evriren.anAppBook.util.EmailPrefs;
import ir.evriren.anAppBook.util.EmbeddedBookManager;
import ir.evriren.anAppBook.util.FarsiText;
import ir.evriren.anAppBook.util.HintOverlay;
import ir.evriren.anAppBook.util.ImageLoadTask;
import ir.evriren.anAppBook.util.ProgressHandler;
import ir.evriren.reading.model.BookFile;
import ir.evriren.vasiyatNameEmamKHomeyni.R;

import java.io.File;
import java.util.ArrayList;

public class NormalHomeActivity extends AvaaActivity implements View.OnTouchListener, ProgressHandler {

	EmbeddedBookManager session;
	RelativeLayout readWrapper;
	RelativeLayout tocWrapper;
	RelativeLayout aboutBookWrapper;
	RelativeLayout aboutUsWrapper;
	/**
	 * Static, so it outlives this activity instance; set in hide() and read by bindBookDetails and
	 * by the read and contents taps.
	 */
	private static LocalBook currentBook;
	private ImageView coverImage;
	private ImageView audioBookIcon;
	private TextView headerTitle, bookTitle, bookAuthor, narrators, readTime, aboutUsText, publisher;
	HintOverlay helpOverlay;
	/**
	 * Static cache of the parsed book file, reused across instances while its id matches
	 * currentBook.abn.
	 */
	private static BookFile bookInfo;

	@Override
	public final void show() {
		PlayerApp.showProgress(this);
	}

	@Override
	public final void hide() {
		// Resolves the stored path of the first embedded book and looks it up for the saved email.
		// The result replaces currentBook before the views are filled, and the progress indicator
		// is hidden last.
		String abn = session.getBookPath(EmbeddedBookManager.getFirstBookName());
		Log.e("BookTrace", "abn: " + abn + " email: " + EmailPrefs.getEmail());
		currentBook = new BookDao().getBook(abn, EmailPrefs.getEmail());
		bindBookDetails();
		PlayerApp.hideProgress();
	}

	private void bindBookDetails() {

		// prepare book file
		if (bookInfo == null || !bookInfo.id.equals(currentBook.abn))
			bookInfo = new BookFile(currentBook.bookPath, null);

		headerTitle.setText(currentBook.bookName);
		bookTitle.setText(currentBook.bookName);

		// matches("") is true only for an empty author string; in that case the row is hidden
		// instead of showing a bare label.
		if (!currentBook.authors.matches(""))
			bookAuthor.setText(PlayerApp.getAppContext().getString(R.string.author) + ": " + currentBook.authors);
		else
			bookAuthor.setVisibility(View.GONE);

		// Each name is prefixed with ", " and then that first prefix is cut. For example,
		// ["A","B"] becomes ", A, B" and then "A, B".
		if (bookInfo.getDetails().publishers.size() > 0) {
			String publishers = "";
			for (String publisher : bookInfo.getDetails().publishers) {
				publishers += ", " + publisher;
			}
			publishers = publishers.substring(2);
			publisher.setText(PlayerApp.getAppContext().getString(R.string.publisher) + ": " + publishers);
		}
		else
			publisher.setVisibility(View.GONE);

		if (bookInfo.getDetails().narrators.size() > 0) {
			// Narrators are joined with a space and an Arabic comma, so ["A","B"] gives "A ،B".
			narrators.setText(PlayerApp.getAppContext().getString(R.string.narrators) + ": " + TextUtils.join(" ،", bookInfo.getDetails().narrators));

		}
		else
			narrators.setVisibility(View.GONE);

		if ("160".matches("") || "160".matches("0"))
			readTime.setVisibility(View.GONE);
		else {
			// Audio length, given in minutes
			String readingTime;
			int minutes = Integer.parseInt("160");
			if (minutes == 0)
				readingTime = "0 " + "دقیقه";
			else {
				// With 160 minutes, m is "2" and r is "40", so the hours part is written and then
				// the minutes part. With 45 minutes m would be "0" and only the minutes part is
				// written.
				String m = String.valueOf(minutes / 60);
				String r = String.valueOf(minutes % 60);
				readingTime = "";
				if (!m.matches("0"))
					readingTime += m + " ساعت و ";
				readingTime += r + " دقیقه";
			}
			readTime.setText(PlayerApp.getAppContext().getString(R.string.book_sound_length) + ": " + readingTime);
		}

		// set or load cover
		Bitmap cover = BookContent.getCover(currentBook.abn);
		// A cover already held by BookContent is shown at once. Otherwise the bundled placeholder
		// is shown and ImageLoadTask is handed the view and the book to load it in the background.
		if (cover != null)
			coverImage.setImageBitmap(cover);
		else {
			coverImage.setImageResource(R.drawable.cover);
			new ImageLoadTask().execute(coverImage, currentBook);
		}

		// The audio icon shows only when the book file reports a duration above 30.
		audioBookIcon.setVisibility(bookInfo.getDuration() > 30L ? View.VISIBLE : View.GONE);
	}

	/**
	 * create display view.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_normal_home);

		// The activity is passed both as context and as the ProgressHandler, whose callbacks are
		// show() and hide() above.
		session = new EmbeddedBookManager(this,this);
		session.loadBooks();
		// find widgets
		coverImage = (ImageView) findViewById(R.id.imgBook);
		audioBookIcon = (ImageView) findViewById(R.id.imgAudioBook);
		headerTitle = (TextView) findViewById(R.id.txtHeaderTitle);
		bookTitle = (TextView) findViewById(R.id.txtBookTitle);
		bookAuthor = (TextView) findViewById(R.id.txtBookAuthor);
		narrators = (TextView) findViewById(R.id.txtNarrators);
		readTime = (TextView) findViewById(R.id.txtTime);
		publisher = (TextView) findViewById(R.id.txtBookPublisher);
		aboutUsText = (TextView) findViewById(R.id.txtDashboardAboutUs);
		ImageView aboutUsIcon = (ImageView) findViewById(R.id.btnDashboardAboutUs);

		aboutUsIcon.setImageResource(R.drawable.selector_dashboard_about_us);
		aboutUsText.setText(R.string.dashboard_about_us);
		readWrapper = (RelativeLayout) findViewById(R.id.lytReadWrapper);
		tocWrapper = (RelativeLayout) findViewById(R.id.lytTOCWrapper);
		aboutUsWrapper = (RelativeLayout) findViewById(R.id.lytAboutUsWrapper);
		aboutBookWrapper = (RelativeLayout) findViewById(R.id.lytAboutBookWrapper);
		// Each tile gets both listeners: onTouch handles the pressed look and calls performClick,
		// which then lands in onClick.
		readWrapper.setOnClickListener(this);
		aboutUsWrapper.setOnClickListener(this);
		tocWrapper.setOnClickListener(this);
		aboutBookWrapper.setOnClickListener(this);

		readWrapper.setOnTouchListener(this);
		aboutUsWrapper.setOnTouchListener(this);
		tocWrapper.setOnTouchListener(this);
		aboutBookWrapper.setOnTouchListener(this);

		// Apply fonts.
		FarsiText.applyFont(headerTitle, "royaBold");
		FarsiText.applyDefaultFont(findViewById(R.id.txtVersion));
		FarsiText.applyDefaultFont(bookTitle);
		FarsiText.applyDefaultFont(bookAuthor);
		FarsiText.applyDefaultFont(narrators);
		FarsiText.applyDefaultFont(readTime);
		FarsiText.applyDefaultFont(publisher);
		FarsiText.applyFont(findViewById(R.id.txtDashboardRead), "royaBold");
		FarsiText.applyDefaultFont(findViewById(R.id.txtDashboardTOC));
		FarsiText.applyDefaultFont(findViewById(R.id.txtDashboardAboutBook));
		FarsiText.applyDefaultFont(aboutUsText);

		// show helper overlays
		helpOverlay = new HintOverlay(this);
		// The welcome hint runs only when checkAndMarkShown returns false for this activity's
		// local class name, with highlighting off and NormalHomeHelpStepOne passed to showInfo.
		if (!helpOverlay.checkAndMarkShown(this.getLocalClassName()))
		{
			helpOverlay.setInfoText(getString(R.string.help_welcome_avaabook));
			helpOverlay.disableHighlight();
			helpOverlay.showInfo(findViewById(R.id.mainLayout), new NormalHomeHelpStepOne(this));
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == readWrapper) {
			// The book opens only if key is non-null after refreshFromStore; otherwise the tap
			// does nothing.
			currentBook.refreshFromStore();
			if (currentBook.key != null)
				currentBook.openBook(this);
		}
		else if (v == tocWrapper)
			currentBook.openBookDetail(this, 3);
		else if(v==aboutBookWrapper) {
			// The about-book file is a separate embedded book, looked up fresh on each tap and
			// opened only when its key is non-null.
			String daf = session.getBookPath(EmbeddedBookManager.getAboutBookName());
			Log.e("BookTrace", "abn: " + daf + " email: " + EmailPrefs.getEmail());
			LocalBook bookDaf = new BookDao().getBook(daf, EmailPrefs.getEmail());
			if (bookDaf.key != null)
				bookDaf.openBook(this);
		}
		else if (v==aboutUsWrapper)
			startActivity(new Intent(this, AboutUsActivity.class));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		getMenuInflater().inflate(R.menu.home, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		Intent share;
		switch (item.getItemId()) {
		case R.id.mnuSendApplication:
			share = new Intent();
			share.setAction(Intent.ACTION_SEND_MULTIPLE);
			share.setType("application/vnd.android.package-archive");
			ArrayList<Uri> uris = new ArrayList<Uri>();
			// Shares the installed package file itself: its path becomes a file Uri in a one-item
			// list, sent as EXTRA_STREAM under the APK MIME type.
			Uri app = Uri.fromFile(new File(getPackageCodePath()));
			uris.add(app);
			share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
			startActivity(share);
			break;
		default:
			break;
		}
		// false is returned for every item, including after sharing.
		return false;
	}

	@Override
	public void onBackPressed() {
		// An open help overlay takes the back press, so back closes the hint before it can leave
		// the screen.
		if (helpOverlay.isShowing())
			helpOverlay.dismiss();
		else super.onBackPressed();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// make sure the home page is on default state
		readWrapper.setSelected(false);
		tocWrapper.setSelected(false);
		aboutBookWrapper.setSelected(false);
		aboutUsWrapper.setSelected(false);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		RelativeLayout parent = null;
		ImageView image = null;
		boolean handled = false;

		// Maps the touched tile to its icon. Touches on any other view leave image null and are
		// not handled.
		if (v == tocWrapper) {
			parent = tocWrapper;
			image = (ImageView) parent.findViewById(R.id.btnDashboardToc);
		}
		else if (v == readWrapper) {
			parent = readWrapper;
			image = (ImageView) parent.findViewById(R.id.btnDashboardRead);
		}
		else if (v == aboutUsWrapper) {
			parent = aboutUsWrapper;
			image = (ImageView) parent.findViewById(R.id.btnDashboardAboutUs);
		}
		else if (v == aboutBookWrapper) {
			parent = aboutBookWrapper;
			image = (ImageView) parent.findViewById(R.id.btnDashboardAboutBook);
		}

		if (image != null) switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			parent.setSelected(true);
			image.setSelected(true);
			break;
		case MotionEvent.ACTION_UP:
			parent.setSelected(false);
			image.setSelected(false);
			Rect viewRect = new Rect();
			int[] location = new int[2];
			// A release counts as a click only inside the tile's screen rectangle. With the tile
			// at (100, 200), 300 wide and 80 high, the rectangle spans 100..400 by 200..280. A
			// release at raw (350, 260) clicks, and one at (350, 300) does not.
			parent.getLocationOnScreen(location);
			viewRect.set(location[0], location[1], location[0] + parent.getWidth(), location[1] + parent.getHeight());

			if (viewRect.contains((int) event.getRawX(), (int) event.getRawY())) {
				parent.performClick();
				// Returning true after performClick keeps the view's own onTouchEvent from also
				// handling this ACTION_UP. Every other event returns false and goes on to it.
				handled = true;
			}
		}
		return handled;
	}

}
