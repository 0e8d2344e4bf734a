/*
 * Base for fragments that name their layout by id. onCreateView inflates that layout, binds the
 * annotated views with ButterKnife and then calls initViews, so subclasses can use their bound
 * fields there.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

public abstract class BaseFragment extends Fragment {

    public abstract int getLayoutId();

    /** Runs once the layout is inflated and its views are bound. */
    public abstract void initViews();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }
}
