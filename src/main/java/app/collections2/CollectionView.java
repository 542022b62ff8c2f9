/*
 * Callbacks a collection screen implements to show items, counts, a title, progress, messages and
 * an empty state, and to open an item's details with a Parcelable.
 */
package app.collections2;

import android.os.Parcelable;

import ru.zenvavo.client.model.person.Person;
import ru.zenvavo.feature.media.data.Media;
import ru.zenvavo.ui.collections.data.model.Collection;

public interface CollectionView {
    void add(int i);

    void addMedia(Media media);

    void addPerson(Person person);

    void clearItems();

    void hideProgress();

    void openDetails(int i, Parcelable parcelable);

    void setCollection(Collection collection);

    void showCount(int i);

    void showEmpty();

    /**
     * The only optional callback; an implementer that never shows an empty state can leave it as a
     * no-op.
     */
    default void hideEmpty() {
    }

    void showLoading();

    void showMessage(int i, String str);

    void showTitle(String str);

    void updatePosition(int i, int i2);
}
