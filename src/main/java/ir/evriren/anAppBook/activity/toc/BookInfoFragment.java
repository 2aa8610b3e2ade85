/*
 * Builds a read-only view of one book: cover, type icon, title, author, a credits block and the
 * file path. Every value comes from static accessors on LocalBookDetailActivity, so its current
 * and loaded book must be set before this view is created. getCurrentBook supplies the cover key,
 * the info icon and the path, while getLoadedBook supplies the title and credits.
 */
package ir.evriren.anAppBook.activity.toc;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ir.evriren.anAppBook.activity.LocalBookDetailActivity;
import ir.evriren.anAppBook.model.BookContent;
import ir.evriren.anAppBook.model.BookInfo;
import ir.evriren.anAppBook.main.PlayerApp;
import ir.evriren.anAppBook.util.FarsiText;
import ir.evriren.reading.model.BookDetails;
import ir.evriren.reading.model.BookFile;
import ir.evriren.vasiyatNameEmamKHomeyni.R;

public class BookInfoFragment extends Fragment implements OnClickListener {

	/**
	 * View references bound in onCreateView. They stay null when no container was given.
	 */
	private ImageView	coverView;
	private ImageView	typeIconView;
	private TextView	titleView;
	private TextView	authorView;
	private TextView  metaView;
	private TextView	pathView;
	private TextView  pathLabelView;
	private TextView	likeCountView;
	private ImageView	likeButton;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) { 
		if (container == null) {
			// No container to attach to, so no view hierarchy is created.
			return null;
		}

		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.frg_local_book_info, container, false);
		
		coverView   = (ImageView)view.findViewById(R.id.imgBookCover);
		typeIconView  = (ImageView)view.findViewById(R.id.imgContentType);
		titleView   = (TextView)view.findViewById(R.id.txtBookName);
		authorView  = (TextView)view.findViewById(R.id.txtAuthor);
		metaView = (TextView) view.findViewById(R.id.txtMeta);
		pathView    = (TextView)view.findViewById(R.id.txtPath);
		pathLabelView = (TextView) view.findViewById(R.id.txtPathLabel);
		likeCountView = (TextView)view.findViewById(R.id.txtLikeCount);
		likeButton    = (ImageView)view.findViewById(R.id.btnLikeSign);

		FarsiText.applyFont(titleView, "royaBold");
		FarsiText.applyFont(likeCountView, "royaBold");
		FarsiText.applyFont(authorView, "roya");
		FarsiText.applyDefaultFont(metaView);
		FarsiText.applyFont(pathLabelView, "irsans");
		likeButton.setOnClickListener(this);

		// The cover bitmap is looked up by the current book's abn. A null result falls back to the
		// bundled cover drawable.
		Bitmap bm = BookContent.loadCover(LocalBookDetailActivity.getCurrentBook().abn);
		if (bm != null) {
			coverView.setImageBitmap(bm);
		}
		else {
			coverView.setImageResource(R.drawable.cover);
		}

		BookFile book = LocalBookDetailActivity.getLoadedBook();
		BookInfo bookInfo = LocalBookDetailActivity.getCurrentBook().getBookInfo();
		// Without BookInfo the icon is set INVISIBLE rather than GONE, so it still keeps its space
		// in the layout.
		if (bookInfo != null) {
			typeIconView.setVisibility(View.VISIBLE);
			typeIconView.setImageResource(bookInfo.getIconResource());
		}
		else {
			typeIconView.setVisibility(View.INVISIBLE);
		}
		titleView.setText(book.getTitle());
		authorView.setText(book.getDetails().getAuthor());

		BookDetails bd = book.getDetails();
		StringBuilder metaBuilder = new StringBuilder();
		if (bd.narrators.size() > 0) {
			metaBuilder.append(PlayerApp.getAppContext().getString(R.string.narrators)).append(" :").append(TextUtils.join(" \u060c", bd.narrators));
		}

		if (bd.translators.size() > 0) {
			metaBuilder.append("\n").append(PlayerApp.getAppContext().getString(R.string.translator)).append(" :").append(TextUtils.join(" \u060c", bd.translators));
		}

		// A production manager is shown only when its text is longer than one character. An empty
		// or one-character value is skipped.
		if (bd.productionManager.toString().length() > 1) {
			metaBuilder.append("\n").append(PlayerApp.getAppContext().getString(R.string.production_manager)).append(" :").append(bd.productionManager.toString());
		}

		if (bd.studios.size() > 0) {
			metaBuilder.append("\n").append(PlayerApp.getAppContext().getString(R.string.studios)).append(" :").append(TextUtils.join(" \u060c", bd.studios));

		}
		if (bd.publishers.size() > 0) {
			metaBuilder.append("\n").append(PlayerApp.getAppContext().getString(R.string.publisher)).append(" :").append(TextUtils.join(" \u060c", bd.publishers));
		}

		String meta = metaBuilder.toString();
		metaView.setText(meta);
		pathView.setText(LocalBookDetailActivity.getCurrentBook().bookPath);
		
		return view;
	}


	@Override
	public void onClick(View v) {

	}

}
