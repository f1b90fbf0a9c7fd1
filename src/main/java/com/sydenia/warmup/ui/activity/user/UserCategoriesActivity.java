/*
 * Lets the user pick interest categories from a list fetched through ClassesCategoryApi and shown
 * by CategoryAdapter. Unless the screen is started with from_initview set, categories saved in
 * AppPrefs are toggled in the adapter in advance. The save button, through
 * CategoriesConfirmClickListener, calls saveSelection, which returns the adapter's selected
 * categories under the data extra with RESULT_OK. Pending category requests are cancelled in
 * onDestroy.
 */
package com.sydenia.warmup.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.sydenia.lib.inject.BindView;
import com.sydenia.warmup.R;
import com.sydenia.warmup.api.ClassesCategoryApi;
import com.sydenia.warmup.cache.AppPrefs;
import com.sydenia.warmup.model.pojo.user.Categorie;
import com.sydenia.warmup.ui.activity.BaseActivity;

import java.util.List;

public class UserCategoriesActivity extends BaseActivity {

    @BindView(resId = R.id.categories_list)
    private ListView categoriesList;

    CategoryAdapter categoriesAdapter;

    private ClassesCategoryApi categoriesLoader;

    List<Categorie> categories;

    private boolean fromInitView = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_categories_layout);
        getTopBar().setCenterTitle("选择兴趣标签");
        getTopBar().addRightTextButton("保存", new CategoriesConfirmClickListener(this));
        fromInitView = getIntent().getBooleanExtra("from_initview", false);
        categoriesAdapter = new CategoryAdapter(this, this);
        categoriesLoader = new ClassesCategoryApi(this);
        categoriesList.setAdapter(categoriesAdapter);
        categoriesList.setOnItemClickListener(new CategoryItemClickListener(this));
        // category list
        loadCategories();
        // Preselection runs right after the category request is started, not after its result, and
        // it is skipped in the from_initview flow.
        if (!fromInitView) {
            loadSelectedCategories();
        }
    }

    private void loadCategories() {
        categoriesLoader.getCategories(new CategoriesCallback(this));
    }

    private void loadSelectedCategories() {
        List<Categorie> categories = AppPrefs.getUserCategories(this);
        // AppPrefs must return a non-null list here; an empty saved list leaves the adapter with
        // nothing preselected.
        if (!categories.isEmpty()) {
            for (Categorie categorie : categories) {
                categoriesAdapter.toggleCategory(categorie.getId(), categorie);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        categoriesLoader.cancelAll();
    }

    final void saveSelection() {
        Intent intent = new Intent();
        intent.putExtra("data", categoriesAdapter.getSelectedCategories());
        setResult(RESULT_OK, intent);
        finish();
    }

}
