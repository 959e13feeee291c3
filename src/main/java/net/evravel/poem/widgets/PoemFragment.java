/*
 * Displays one poem: the poem travels in the fragment's argument bundle, and onCreateView reads it
 * back, inflates the layout, styles the three text views through AppHelper and fills them. The
 * argument bundle is the only way data reaches onCreateView.
 */
package net.evravel.poem.widgets;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.evravel.poem.R;
import net.evravel.poem.objects.AppHelper;
import net.evravel.poem.objects.PoemObject;

public class PoemFragment extends Fragment {
    /**
     * Set in onCreateView from the arguments, not by the constructor.
     */
    private PoemObject poem;
    private AppHelper helper;
    private TextView txtPoemShow, txtPoetShow, txtSubjectShow;

    // Android rebuilds the fragment through this one, so the poem travels in the arguments.
    public PoemFragment() {
    }

    /**
     * Stores the poem under the "poem" key so onCreateView reads it the same way after a rebuild;
     * putSerializable requires PoemObject to be Serializable.
     */
    public PoemFragment(PoemObject poem) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("poem", poem);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        helper = new AppHelper(getActivity());
        // Needs arguments holding the "poem" key; getArguments returns null if none were set.
        poem = (PoemObject) getArguments().getSerializable("poem");
        // Passes false because the fragment manager attaches the returned view to the container
        // itself.
        View view = inflater.inflate(R.layout.fragment_show, container, false);

        txtPoemShow = (TextView) view.findViewById(R.id.txtPoemShow);
        txtPoetShow = (TextView) view.findViewById(R.id.txtPoetShow);
        txtSubjectShow = (TextView) view.findViewById(R.id.txtSubjectShow);

        txtPoemShow.setBackgroundDrawable(helper.setbigDrawable(R.drawable.frame));

        Typeface nazaninFont = helper.setFont(AppHelper.Fonts.NAZANIN);
        // The Droid typeface is shared by the poet and subject views.
        Typeface droidFont = helper.setFont(AppHelper.Fonts.DROID);

        txtPoemShow.setTypeface(nazaninFont);
        txtSubjectShow.setTypeface(droidFont);
        txtPoetShow.setTypeface(droidFont);

        // verses are separated by '/', shown one per line
        txtPoemShow.setText(poem.getPoem().replace("/", "\n"));
        txtPoetShow.setText(poem.getPoet());
        txtSubjectShow.setText(poem.getSubject());

        return view;
    }
}
