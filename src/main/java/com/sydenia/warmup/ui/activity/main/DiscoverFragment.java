/*
 * Builds the discover tab from three parts: a search box placed in the top bar, three fixed
 * sections that open subject pages, and a three-column grid of categories. Categories come from
 * AppPrefs when cached, and otherwise from ClassesCategoryApi, whose CategoriesCallback saves them
 * and then renders them. onCreateView must run before the grid is filled, because it stores the
 * inflater and the cell click listener that showCategories uses. onViewCreated then starts the
 * load.
 */
package com.sydenia.warmup.ui.activity.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.sydenia.lib.inject.BindView;
import com.sydenia.lib.inject.ViewInjector;
import com.sydenia.warmup.ActivityIntents;
import com.sydenia.warmup.AvatarHelper;
import com.sydenia.warmup.R;
import com.sydenia.warmup.api.ClassesCategoryApi;
import com.sydenia.warmup.cache.AppPrefs;
import com.sydenia.warmup.model.pojo.user.Categorie;
import com.sydenia.warmup.ui.activity.TopBarHelper;
import com.sydenia.warmup.ui.web.BaseFragment;
import com.sydenia.warmup.display.ImageHelper;

import java.util.List;

public class DiscoverFragment extends BaseFragment implements View.OnClickListener {

    public static DiscoverFragment newInstance() {
        return new DiscoverFragment();
    }

    @BindView(resId = R.id.discover_header_view)
    private TableLayout headerTable;
    @BindView(resId = R.id.discover_teacher_layout)
    private View teacherLayout;
    @BindView(resId = R.id.discover_topic_layout)
    private View topicLayout;
    @BindView(resId = R.id.discover_hot_place_layout)
    private View hotPlaceLayout;

    private ClassesCategoryApi categoryApi;

    private LayoutInflater inflater;

    /**
     * Rebuilds the whole grid on each call; the table is emptied first so a second call replaces
     * the rows instead of appending to them.
     */
    void showCategories(List<Categorie> categories) {
        int size = categories.size();
        // Ceiling division by three columns: 7 categories give (7 + 2) / 3 = 3 rows.
        int rows = (size + 3 - 1) / 3;
        headerTable.removeAllViews();
        for (int i = 0; i < rows; i++) {
            TableRow row = new TableRow(getActivity());
            // Every row gets exactly three cells so the columns stay aligned; with 7 categories
            // the last row holds one real cell and two blank ones.
            for (int j = i * 3; j < (i + 1) * 3; j++) {
                View item = inflater.inflate(R.layout.fragment_discover_header_item, row, false);
                item.setOnClickListener(itemClickListener);
                // Blank cells keep the click listener but have no tag, so tapping one passes null
                // to openCategory, which ignores it.
                if (j < size) {
                    Categorie categorie = categories.get(j);
                    TextView textView = (TextView) item.findViewById(R.id.discover_header_name);
                    textView.setText(categorie.getName());
                    ImageView icon = (ImageView) item.findViewById(R.id.discover_header_icon);
                    ImageHelper.display(AvatarHelper.getImageUrl(getActivity(), icon,
                            categorie.getIcon()), icon);
                    item.setTag(categorie);
                }
                row.addView(item);
            }
            headerTable.addView(row);
        }
    }

    private View topbarView;

    /**
     * Runs again whenever the fragment becomes visible. It resets the top bar through init and
     * puts back the search view created in onCreateView.
     */
    private void updateTopbar() {
        TopBarHelper topBarHelper = getTitleBar();
        topBarHelper.init();
        topBarHelper.setTopPadding(false);
        topBarHelper.showDivider();
        topBarHelper.setLeftVisible(false);
        topBarHelper.setCenterView(topbarView);
    }

    private void loadCategories() {
        // A null result means nothing is cached. Once CategoriesCallback has saved a list, later
        // loads use that list instead of the network.
        List<Categorie> categories = AppPrefs.getCategories(getActivity());
        if (categories == null) {
            categoryApi.getCategories(new CategoriesCallback(this));
        } else {
            showCategories(categories);
        }
    }

    public void openDiscoverPage(int pageType) {
        startActivity(ActivityIntents.getSubjectIntent(getActivity(), pageType));
    }

    public void openCategory(Categorie categorie) {
        if (categorie != null) {
            startActivity(ActivityIntents.getTagClassesIntent(getActivity(), categorie));
        }
    }

    public void openSearch() {
        startActivity(ActivityIntents.getSearchIntent(getActivity()));
    }

    private View.OnClickListener itemClickListener;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        updateTopbar();
    }

    @Override
    public void onClick(View v) {
        // The teacher, topic and hot place sections map to page types 0, 1 and 2.
        switch (v.getId()) {
            case R.id.discover_teacher_layout:
                openDiscoverPage(0);
                break;
            case R.id.discover_topic_layout:
                openDiscoverPage(1);
                break;
            case R.id.discover_hot_place_layout:
                openDiscoverPage(2);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so it exists before onViewCreated starts a category request.
        categoryApi = new ClassesCategoryApi(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        View view = (View) inflateView(R.layout.fragment_discover, container, false);
        ViewInjector.inject(this, view);
        TopBarHelper topBarHelper = getTitleBar();

        // The search input below is made non-focusable so it cannot be typed into here; a click on
        // the view opens the search screen through SearchClickListener.
        topbarView = topBarHelper.inflateCenter(R.layout.topbar_discover_search);
        ((TextView) topbarView.findViewById(R.id.topbar_search_input)).setFocusable(false);
        topbarView.setOnClickListener(new SearchClickListener(this));

        itemClickListener = new CategoryClickListener(this);

        teacherLayout.setOnClickListener(this);
        topicLayout.setOnClickListener(this);
        hotPlaceLayout.setOnClickListener(this);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any pending category request when the fragment goes away.
        categoryApi.cancelAll();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            updateTopbar();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadCategories();
    }
}
