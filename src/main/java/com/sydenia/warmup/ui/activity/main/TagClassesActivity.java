/*
 * Lists the classes of one category tag for the current city, in a paged, refreshable list under a
 * header with the tag's icon and introduction. The tag arrives as the serializable "param_tag"
 * extra and must be present, because onCreate reads its name right away. loadFirstPage and
 * loadClasses both call getClassesByCity with the city id from AppPrefs and pageSize, and hand the
 * results to first-page and next-page callbacks. The refresh and load-more listeners call these
 * two methods.
 */
package com.sydenia.warmup.ui.activity.main;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydenia.lib.inject.BindView;
import com.sydenia.lib.inject.ViewInjector;
import com.sydenia.lib.widget.RefreshListView;
import com.sydenia.warmup.ActivityIntents;
import com.sydenia.warmup.AvatarHelper;
import com.sydenia.warmup.R;
import com.sydenia.warmup.api.ClassesCategoryApi;
import com.sydenia.warmup.cache.AppPrefs;
import com.sydenia.warmup.model.pojo.classes.Classes;
import com.sydenia.warmup.model.pojo.user.Categorie;
import com.sydenia.warmup.ui.LoadViewFactory;
import com.sydenia.warmup.ui.activity.BaseActivity;
import com.sydenia.warmup.display.ImageHelper;

public class TagClassesActivity extends BaseActivity {

    private Categorie tag;
    protected ClassesCategoryApi categoryApi;

    @BindView(resId = R.id.tag_classes_content)
    RefreshListView classesList;
    ClassesAdapter adapter;

    @BindView(resId = R.id.tag_icon)
    private ImageView tagIcon;
    @BindView(resId = R.id.tag_intro)
    private TextView introView;

    private static final int pageSize = 10;

    void openUserInfo(long id) {
        startActivity(ActivityIntents.getUserInfoIntent(this, id));
    }

    void openClasses(Classes classes) {
        startActivity(ActivityIntents.getClassesIntent(this, classes.getId()));
    }

    /**
     * refresh is handed to FirstClassesPageCallback; onCreate passes false for the initial load.
     */
    protected void loadFirstPage(boolean refresh) {
        int cityId = AppPrefs.getCityId(this);
        categoryApi.getClassesByCity(tag.getId(), cityId, defaultState, pageSize,
                new FirstClassesPageCallback(this, refresh));
    }

    /**
     * The page number travels with NextClassesPageCallback so the result is tied to the page that
     * was asked for.
     */
    protected void loadClasses(int page) {
        int cityId = AppPrefs.getCityId(this);
        categoryApi.getClassesByCity(tag.getId(), cityId, page, pageSize,
                new NextClassesPageCallback(this, page));
    }

    @Override
    protected void onCreate(Bundle data) {
        super.onCreate(data);
        tag = (Categorie) getIntent().getSerializableExtra("param_tag");
        getTopBar().setCenterTitle(tag.getName());
        categoryApi = new ClassesCategoryApi(this);

        setContentView(R.layout.activity_tag_classes);
        classesList.setHeader(LoadViewFactory.createPullHeader(), new TagClassesRefreshListener(this));
        classesList.setFooter(LoadViewFactory.createMoreFooter(), new TagClassesLoadMoreListener(this));
        adapter = new ClassesAdapter(this, new TagClassesItemListener(this));
        View headerView = (View) inflate2(R.layout.activity_tag_header, classesList, false);
        // Binds tagIcon and introView from the header layout, so it must run before they are
        // filled below.
        ViewInjector.inject(this, headerView);
        classesList.addHeaderView(headerView);
        classesList.setAdapter(adapter);

        ImageHelper.display(AvatarHelper.getImageUrl(this, tagIcon, tag.getIcon()),
                tagIcon);
        introView.setText(tag.getInfo());
        // The first page loads only once the list, adapter and header are ready.
        loadFirstPage(false);
    }
}
