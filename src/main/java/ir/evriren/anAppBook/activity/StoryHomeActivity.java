/*
 * Home screen offering two embedded books: onCreate has EmbeddedBookManager load them, and each
 * button looks up its book by that manager's path plus the stored email and opens it only when a
 * key is present. The activity also serves as a ProgressHandler, forwarding show and hide to
 * PlayerApp's shared progress display, and its menu shares the installed package file.
 */
package ir.evriren.anAppBook.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import ir.evriren.anAppBook.data.BookDao;
import ir.evriren.anAppBook.model.LocalBook;
import ir.evriren.anAppBook.main.PlayerApp;
import ir.evriren.anAppBook.util.EmailPrefs;
import ir.evriren.anAppBook.util.EmbeddedBookManager;
import ir.evriren.anAppBook.util.FarsiText;
import ir.evriren.anAppBook.util.ProgressHandler;
import ir.evriren.vasiyatNameEmamKHomeyni.R;

import java.io.File;
import java.util.ArrayList;

public class StoryHomeActivity extends AvaaActivity implements ProgressHandler {
	private Button persianButton;
	private Button englishButton;

	private MediaPlayer mediaPlayer;
	EmbeddedBookManager storyFiles;

	@Override
	public final void show() {
		PlayerApp.showProgress(this);
	}

	@Override
	public final void hide() {
		PlayerApp.hideProgress();
	}

	@Override
	public void onBackPressed() {
		// The parent handles back first; any player still set is stopped afterwards.
		super.onBackPressed();

		if (mediaPlayer != null)
			mediaPlayer.stop();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		// Both buttons follow one pattern and differ only in the book name asked of
		// EmbeddedBookManager; a book whose key is null is left closed with no message.
		if (v == this.persianButton) {
			LocalBook book = new BookDao().getBook(storyFiles
					.getBookPath(EmbeddedBookManager.getFirstBookName()),
					EmailPrefs.getEmail());

			if (book.key != null) {
				if (mediaPlayer != null)
					mediaPlayer.stop();

				book.openBook(this);
			}
		} else if (v == this.englishButton) {
			LocalBook book = new BookDao().getBook(storyFiles
					.getBookPath(EmbeddedBookManager.getAboutBookName()),
					EmailPrefs.getEmail());

			if (book.key != null) {
				if (mediaPlayer != null)
					mediaPlayer.stop();

				book.openBook(this);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.act_story_home);
		// The manager is created and loaded before the buttons get listeners, so onClick always
		// finds it set.
		storyFiles = new EmbeddedBookManager(this, this);
		storyFiles.loadBooks();

		this.persianButton = (Button) this.findViewById(R.id.btnPersianReading);
		this.englishButton = (Button) this
				.findViewById(R.id.btnEnglishReading);
		FarsiText.applyFont(persianButton, "royaBold");
		FarsiText.applyDefaultFont(englishButton);

		this.persianButton.setOnClickListener(this);
		this.englishButton.setOnClickListener(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		this.getMenuInflater().inflate(R.menu.home, menu);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent intent = new Intent();

		switch (item.getItemId()) {
		// Sends the installed package file as a one-element stream list with the package-archive
		// MIME type.
		case R.id.mnuSendApplication:
			intent.setAction(Intent.ACTION_SEND_MULTIPLE);
			intent.setType("application/vnd.android.package-archive");
			ArrayList<Uri> files = new ArrayList<Uri>();
			files.add(Uri.fromFile(new File(this.getPackageCodePath())));
			intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
			this.startActivity(intent);
			break;
		}

		// Returns false even after handling the share item.
		return false;
	}
}
