/*
 * Reads one of UserInformationSheet's arguments, chosen by kind: 0, 1 and 2 read the createdAt,
 * gender and about strings, 3 reads the PointInfo parcelable, and any other kind reads the teams
 * list. Each call calls requireArguments() again. Because T is erased, a wrong kind fails only
 * where the result is used.
 */
package fragment

import android.os.Build
import androidx.core.os.BundleCompat
import ru.zenvavo.client.model.team.Team
import ru.zenvavo.client.model.user.PointInfo

internal class BundleArgumentGetter<T>(
    private val fragment: UserInformationSheet,
    private val kind: Int,
) : () -> T {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): T {
        return when (kind) {
            0 -> fragment.requireArguments().getString("createdAt")
            1 -> fragment.requireArguments().getString("gender")
            2 -> fragment.requireArguments().getString("about")
            3 -> BundleCompat.getParcelable(fragment.requireArguments(), "pointInfo", PointInfo::class.java)
            else -> {
                val bundle = fragment.requireArguments()
                // API 34 and above use the typed getParcelableArrayList overload, and older
                // releases fall back to the untyped one.
                if (Build.VERSION.SDK_INT >= 34) {
                    bundle.getParcelableArrayList("teams", Team::class.java)
                } else {
                    bundle.getParcelableArrayList<Team>("teams")
                }
            }
        } as T
    }
}
