/*
 * Shows a book's table of contents as a list and, when an entry is tapped, opens the book at that
 * entry's page. The entries come from the book already loaded in LocalBookDetailActivity. The
 * click handler first checks that the current book has a key, then uses the activity name stored
 * in LocalBookDetailActivity to choose between returning a result to the reader screen that opened
 * it and starting a new reader. The position travels through static setters on ReadActivity or
 * StoryActivity, which run before the result is set or the reader is started.
 */
package ir.evriren.anAppBook.activity.toc;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import ir.evriren.anAppBook.adapter.TocAdapter;
import ir.evriren.anAppBook.activity.LocalBookDetailActivity;
import ir.evriren.anAppBook.activity.ReadActivity;
import ir.evriren.anAppBook.activity.StoryActivity;
import ir.evriren.anAppBook.model.LocalBook;
import ir.evriren.anAppBook.main.PlayerApp;
import ir.evriren.anAppBook.util.FarsiText;
import ir.evriren.reading.model.TocEntry;
import ir.evriren.vasiyatNameEmamKHomeyni.R;

import java.util.List;

public class TocFragment extends Fragment implements AdapterView.OnItemClickListener
{
    /**
     * The same list given to the adapter, so a click position indexes the tapped entry.
     */
    private List tocEntries;
    private ListView tocList;

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState )
    {
        // With no container there is no parent to attach to, so no view is built.
        if( container == null )
        {
            return null;
        }
        View root = inflater.inflate( R.layout.frg_local_book_toc, container, false );
        // Needs a book already loaded in LocalBookDetailActivity; its details supply the entries.
        tocEntries = LocalBookDetailActivity.getLoadedBook().getDetails().toc;
        TocAdapter adapter = new TocAdapter( getActivity(), tocEntries );
        tocList = (ListView)root.findViewById( R.id.lstToc );
        // A transparent cache color hint lets the background show through while scrolling.
        tocList.setCacheColorHint( Color.TRANSPARENT );
        tocList.setAdapter( adapter );
        tocList.setOnItemClickListener( this );
        TextView emptyText = (TextView)root.findViewById( R.id.txtEmpty );
        // With no entries the list hides and this text shows in its place.
        tocList.setEmptyView( emptyText );
        FarsiText.applyFont( emptyText, "irsans" );
        return root;
    }

    @Override
    public void onItemClick( AdapterView parent, View view, int position, long id )
    {
        // A book with no key is not activated; the tap only shows a message and opens nothing.
        if( LocalBookDetailActivity.getCurrentBook().key == null )
        {
            PlayerApp.showToast( FarsiText.getLocalizedString( R.string.msg_not_activated ) );
            return;
        }

        // position indexes tocEntries directly, matching the adapter built from the same list.
        TocEntry entry = (TocEntry)tocEntries.get( position );

        // String.matches must match the whole stored name, so a plain class name such as
        // ReadActivity matches only itself.
        if( LocalBookDetailActivity.getActivityName().matches( ReadActivity.class.getSimpleName() ) )
        {
            Intent res = new Intent( getActivity(), ReadActivity.class );
            ReadActivity.setBook( LocalBookDetailActivity.getCurrentBook() );
            // Entry pages count from one while the reader takes a zero-based page index: an entry
            // on page 5 gives index 4, sentence 0 and the entry's offset.
            ReadActivity.setPosition( entry.page - 1, 0, entry.offset );
            // Instead of starting a new reader, this returns RESULT_OK to the reader that opened
            // the details screen, which reads the position set just above.
            getActivity().setResult( Activity.RESULT_OK, res );
            getActivity().finish();
        }
        else if( LocalBookDetailActivity.getActivityName().matches(
                StoryActivity.class.getSimpleName() ) )
        {
            Intent res = new Intent( getActivity(), StoryActivity.class );
            StoryActivity.setCurrentBook( LocalBookDetailActivity.getCurrentBook() );
            StoryActivity.setCurrentPosition( entry.page - 1, 0, entry.offset );
            getActivity().setResult( Activity.RESULT_OK, res );
            getActivity().finish();
        }
        else
        {
            // Opened from another screen, the book category picks the reader: "child" opens
            // StoryActivity, anything else ReadActivity.
            String type = LocalBookDetailActivity.getLoadedBook().getDetails().getCategory();
            
            // compareTo is case-sensitive, so only exactly "child" selects the story screen.
            if ( type.compareTo ("child") == 0)
            {
                Intent stIntent = new Intent( getActivity(), StoryActivity.class );
                LocalBook book = LocalBookDetailActivity.getCurrentBook();

                StoryActivity.setCurrentBook( book );
                StoryActivity.setCurrentPosition( entry.page - 1, 0, entry.offset );
                // A new reader is started here and the details screen is not finished.
                getActivity().startActivity( stIntent );
            }
            else
            {
            
                Intent intent = new Intent( getActivity(), ReadActivity.class );
    
                ReadActivity.setBook( LocalBookDetailActivity.getCurrentBook() );
                ReadActivity.setPosition( entry.page - 1, 0, entry.offset );
                getActivity().startActivity( intent );
            }
        }
    }
}
