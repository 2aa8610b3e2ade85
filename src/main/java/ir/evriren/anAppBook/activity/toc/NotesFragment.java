/*
 * Lists the current book's notes and jumps to the sentence a chosen note belongs to. onResume
 * loads them from AnnotationDao.getNotes into a new AnnotationAdapter with mode value 1. A tap
 * opens the row at once. A long press records the index and shows an ActionPopup whose delete or
 * view choice arrives in onClick. Opening writes the book and page-and-sentence into a reader's
 * static setters, then either returns to the calling reader or starts one.
 */
package ir.evriren.anAppBook.activity.toc;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ListView;
import android.widget.TextView;

import ir.evriren.anAppBook.activity.LocalBookDetailActivity;
import ir.evriren.anAppBook.activity.ReadActivity;
import ir.evriren.anAppBook.activity.StoryActivity;
import ir.evriren.anAppBook.adapter.AnnotationAdapter;
import ir.evriren.anAppBook.data.AnnotationDao;
import ir.evriren.anAppBook.model.Annotation;
import ir.evriren.anAppBook.main.PlayerApp;
import ir.evriren.anAppBook.util.FarsiText;
import ir.evriren.anAppBook.widget.ActionPopup;
import ir.evriren.vasiyatNameEmamKHomeyni.R;

import java.util.List;

public class NotesFragment extends Fragment implements OnClickListener, OnItemClickListener, OnItemLongClickListener {

	/**
	 * The list the adapter reads from. Removing a note here, then notifying the adapter, drops its
	 * row.
	 */
	private List items;
	private ListView listView;
	/**
	 * The index from the last long press. onClick's popup actions use it, not the tapped position.
	 */
	private int selectedPosition;
	private AnnotationAdapter adapter;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) { 
		if (container == null) {
			// No container to attach to, so no view hierarchy is created.
			return null;
		}

		View view = inflater.inflate(R.layout.frg_local_book_notes, container, false);

		listView = (ListView) view.findViewById(R.id.lstNotes);
		// A transparent cache hint prevents a solid background color from showing during list
		// scrolling.
		listView.setCacheColorHint(Color.TRANSPARENT);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		TextView emptyView = (TextView) view.findViewById(R.id.txtEmpty);
		listView.setEmptyView(emptyView);
		FarsiText.applyFont(emptyView, "irsans");
		LocalBookDetailActivity.setCurrentFragment(this);

		return view;
	}


	@Override
	public void onResume() {
		super.onResume();
		// Rebuilt on each resume so notes edited elsewhere appear.
		items = AnnotationDao.getNotes(LocalBookDetailActivity.getCurrentBook().abn);
		adapter = new AnnotationAdapter(getActivity(), items, 1);
		listView.setAdapter(adapter);
	}


	private void openItem(int selectedPosition) {
		// A null key marks a book that is not activated. A toast is shown and the note is not
		// opened.
		if (LocalBookDetailActivity.getCurrentBook().key == null) {
			PlayerApp.showToast(FarsiText.getLocalizedString(R.string.msg_not_activated));
		}
		else {
			Annotation annot = (Annotation) items.get(selectedPosition);

			// When the detail screen was entered from ReadActivity or StoryActivity, that reader
			// receives the position and this activity ends with RESULT_OK rather than starting a
			// duplicate reader.
			if (LocalBookDetailActivity.getActivityName().matches(ReadActivity.class.getSimpleName())) {
				Intent toReadActivity = new Intent(getActivity(), ReadActivity.class);
				ReadActivity.setBook(LocalBookDetailActivity.getCurrentBook());
				// A note's page and sentence set the target, and the last value is 0.
				ReadActivity.setPosition(annot.page, annot.sentence, 0);
				getActivity().setResult(Activity.RESULT_OK, toReadActivity);
				getActivity().finish();
			}
			else if (LocalBookDetailActivity.getActivityName().matches(StoryActivity.class.getSimpleName())) {
				Intent toStoryActivity = new Intent(getActivity(), StoryActivity.class);
				StoryActivity.setCurrentBook(LocalBookDetailActivity.getCurrentBook());
				StoryActivity.setCurrentPosition(annot.page, annot.sentence, 0);
				getActivity().setResult(Activity.RESULT_OK, toStoryActivity);
				getActivity().finish();
			}
			else {
				// Any other caller starts a new activity: StoryActivity for category child,
				// otherwise ReadActivity.
				if (LocalBookDetailActivity.getLoadedBook().getDetails().getCategory().compareTo("child") == 0) {
					Intent intent = new Intent(getActivity(), StoryActivity.class);
					StoryActivity.setCurrentBook(LocalBookDetailActivity.getCurrentBook());
					StoryActivity.setCurrentPosition(annot.page, annot.sentence, 0);
					getActivity().startActivity(intent);
				}
				else {
					Intent intent = new Intent(getActivity(), ReadActivity.class);
					ReadActivity.setBook(LocalBookDetailActivity.getCurrentBook());
					ReadActivity.setPosition(annot.page, annot.sentence, 0);
					getActivity().startActivity(intent);
				}
			}
		}
	}


	@Override
	public void onClick(View v) {
		// Either the icon or its label deletes the note. It is taken out of the list, removed from
		// storage by id, and then the rows refresh.
		if (v.getId() == R.id.btnDelete || v.getId() == R.id.txtDelete) {
			Annotation eachAnnot = (Annotation) items.get(selectedPosition);
			items.remove(eachAnnot);
			AnnotationDao.deleteAnnotation(eachAnnot.id);
			adapter.notifyDataSetChanged();
		}

		if (v.getId() == R.id.btnView || v.getId() == R.id.txtView) {
			openItem(selectedPosition);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		openItem(position);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		selectedPosition = position;
		// The popup appears over the pressed row. Returning true consumes the long press, so the
		// tap handler is not also called.
		ActionPopup actionPopup = new ActionPopup(view);
		actionPopup.setLayout(R.layout.qa_annot_mgr, new int[] { R.id.txtDelete, R.id.txtView });
		actionPopup.setOnActionClickListener(this);
		actionPopup.setActionIds(new int[] { R.id.btnDelete, R.id.btnView, R.id.txtDelete, R.id.txtView });
		actionPopup.show(0, -5);
		return true;
	}



}
