/*
 * Shows a local book's detail screen as a five-page ViewPager: notes, highlights, bookmarks, table
 * of contents and book info. Callers set the book and the starting tab through static setters
 * before launch. Fragments read the book and its parsed file through the static getters. Tab
 * buttons call selectTab, which moves the pager and keeps exactly one button selected with a
 * matching title. The parsed BookFile is cached statically across instances and rebuilt only when
 * the current book changes. onResume refreshes the book and labels the read button by whether it
 * has a key.
 */
package ir.evriren.anAppBook.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import ir.evriren.anAppBook.activity.toc.BookInfoFragment;
import ir.evriren.anAppBook.activity.toc.BookmarksFragment;
import ir.evriren.anAppBook.activity.toc.HighlightsFragment;
import ir.evriren.anAppBook.activity.toc.NotesFragment;
import ir.evriren.anAppBook.activity.toc.TocFragment;
import ir.evriren.anAppBook.adapter.DetailPagerAdapter;
import ir.evriren.anAppBook.model.LocalBook;
import ir.evriren.anAppBook.util.FarsiText;
import ir.evriren.reading.model.BookFile;
import ir.evriren.vasiyatNameEmamKHomeyni.R;

import java.util.List;
import java.util.Vector;

public class LocalBookDetailActivity extends FragmentActivity implements View.OnClickListener {

	private static Fragment currentFragment = null;

	/**
	 * Shared static state. It must be set before this activity is created, because onCreate,
	 * onResume and the read click all dereference it.
	 */
	private static LocalBook currentBook = null;

	/**
	 * Cache that outlives a single activity instance. It is reused when its id equals the current
	 * book's abn.
	 */
	private static BookFile loadedBook = null;
	/**
	 * Tab index from 0 (notes) to 4 (book info). It is static, so a value set once stays in effect
	 * for later launches until setStartTab is called again.
	 */
	private static int startTab = 4;
	/**
	 * Overwritten on every onCreate, with the "Activity" extra or with an empty string.
	 */
	public static String activityName = "";

	private ViewPager pager;

	private TextView titleView;

	private Button readButton;
	private Button syncButton;

	private ImageView noteButton;
	private ImageView highlightButton;
	private ImageView bookmarkButton;
	private ImageView tocButton;
	private ImageView bookInfoButton;

	public static BookFile getLoadedBook() {
		return loadedBook;
	}

	public static void setStartTab(int tab) {
		startTab = tab;
	}

	public static void setCurrentFragment(Fragment fragment) {
		currentFragment = fragment;
	}

	public static void setCurrentBook(LocalBook book) {
		currentBook = book;
	}

	public static LocalBook getCurrentBook() {
		return currentBook;
	}

	/**
	 * Moves the pager with a smooth scroll, then selects one of the five buttons and sets the page
	 * title. Any tab other than 0 to 3 takes the last branch. For example, 4 and also 7 both
	 * select the info button and the details title.
	 */
	final void selectTab(final int tab) {
		pager.setCurrentItem(tab, true);
		if (tab == 0) {
			noteButton.setSelected(true);
			highlightButton.setSelected(false);
			bookmarkButton.setSelected(false);
			tocButton.setSelected(false);
			bookInfoButton.setSelected(false);
			titleView.setText(getResources().getString(R.string.notes));
		} else if (tab == 1) {
			noteButton.setSelected(false);
			highlightButton.setSelected(true);
			bookmarkButton.setSelected(false);
			tocButton.setSelected(false);
			bookInfoButton.setSelected(false);
			titleView.setText(getResources().getString(R.string.highlights));
		} else if (tab == 2) {
			noteButton.setSelected(false);
			highlightButton.setSelected(false);
			bookmarkButton.setSelected(true);
			tocButton.setSelected(false);
			bookInfoButton.setSelected(false);
			titleView.setText(getResources().getString(R.string.bookmark));
		} else if (tab == 3) {
			noteButton.setSelected(false);
			highlightButton.setSelected(false);
			bookmarkButton.setSelected(false);
			tocButton.setSelected(true);
			bookInfoButton.setSelected(false);
			titleView.setText(getResources().getString(R.string.toc));
		} else {
			noteButton.setSelected(false);
			highlightButton.setSelected(false);
			bookmarkButton.setSelected(false);
			tocButton.setSelected(false);
			bookInfoButton.setSelected(true);
			titleView.setText(getResources().getString(R.string.details));
		}
	}

	/**
	 * Name of the activity that opened this screen, or an empty string.
	 */
	public static String getActivityName() {
		return activityName;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	public void onClick(View v) {
		if (v == noteButton) {
			selectTab(0);
		} else if (v == highlightButton) {
			selectTab(1);
		} else if (v == bookmarkButton) {
			selectTab(2);
		} else if (v == tocButton) {
			selectTab(3);
		} else if (v == bookInfoButton) {
			selectTab(4);
		} else if (v == readButton) {
			// Without a key the click does nothing. onResume labels the button "activate" in that
			// case.
			if (currentBook.key != null) {
				currentBook.openBook(this);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.act_local_book_detail);

		// Example: if the cached id is "A" and the current abn is "B", a new BookFile is built
		// from bookPath. If both are "B", the cached file is reused without reparsing.
		if (loadedBook == null || !loadedBook.id.equals(currentBook.abn))
			loadedBook = new BookFile(currentBook.bookPath, null);

		// name of the activity that started this screen, if given
		if (getIntent().getStringExtra("Activity") != null)
			activityName = getIntent().getStringExtra("Activity");
		else
			activityName = "";
		pager = (ViewPager) super.findViewById(R.id.vpShopBookPager);

		titleView = (TextView) findViewById(R.id.txtPageTitle);

		readButton = (Button) findViewById(R.id.btnRead);
		syncButton = (Button) findViewById(R.id.btnSync);

		readButton.setOnClickListener(this);
		syncButton.setOnClickListener(this);

		FarsiText.applyFont(titleView, "royaBold");
		FarsiText.applyFont(readButton, "irsans");
		FarsiText.applyFont(syncButton, "irsans");

		noteButton = (ImageView) findViewById(R.id.btnNote);
		highlightButton = (ImageView) findViewById(R.id.btnHighLight);
		bookmarkButton = (ImageView) findViewById(R.id.btnBookmark);
		tocButton = (ImageView) findViewById(R.id.btnToc);
		bookInfoButton = (ImageView) findViewById(R.id.btnBookInfo);

		// This pre-selection is replaced by the selectTab(startTab) call near the end of onCreate.
		bookInfoButton.setSelected(true);

		noteButton.setOnClickListener(this);
		highlightButton.setOnClickListener(this);
		bookmarkButton.setOnClickListener(this);
		tocButton.setOnClickListener(this);
		bookInfoButton.setOnClickListener(this);

		// تشكيل ليست صفحات
		List fragments = new Vector();
		// The order of this list defines the tab indexes used by selectTab and onClick, so
		// reordering it would pair buttons and titles with the wrong pages.
		fragments.add(Fragment.instantiate(this, NotesFragment.class.getName()));
		fragments.add(Fragment.instantiate(this, HighlightsFragment.class.getName()));
		fragments.add(Fragment.instantiate(this, BookmarksFragment.class.getName()));
		fragments.add(Fragment.instantiate(this, TocFragment.class.getName()));
		fragments.add(Fragment.instantiate(this, BookInfoFragment.class.getName()));

		// ساختن آداپتر مربوط به پيجر و تنظيم آن براي يو آي
		final DetailPagerAdapter pagerAdapter = new DetailPagerAdapter(super.getSupportFragmentManager(), fragments);
		pager.setAdapter(pagerAdapter);

		// Runs after the adapter is set, so the pager has pages to move to.
		selectTab(startTab);

		// The listener is registered after the initial selectTab, so it does not receive that
		// first programmatic page change.
		pager.setOnPageChangeListener(new DetailPageChangeListener(this));
	}

	@Override
	public void onResume() {
		super.onResume();
		// The key is checked only after the refresh, so the label reflects the stored state on
		// each return to this screen.
		currentBook.refreshFromStore();

		// A null key means the book is not yet activated. The button then shows the activate
		// label, and a click does nothing.
		if (currentBook.key == null) {
			readButton.setText(getResources().getString(R.string.activate));
		} else {
			readButton.setText(getResources().getString(R.string.read_book));
		}
	}

}
