package ru.zenvavo.ui.reader

import android.os.Parcel
import android.os.Parcelable
import app.reader.ReaderUIStateCreator
import ru.zenvavo.ui.content.chapters.Branch
import ru.zenvavo.ui.content.data.Chapter

data class ReaderUIState(
	val title: String?,
	var chapter: Chapter?,
	var branch: Branch?,
	var progress: Float,
	var position: Int,
	var total: Int,
) : Parcelable {

	/**
	 * With branches, the branch id wins over the chapter id; without branches any set branch is
	 * ignored.
	 */
	val targetId: Long?
		get() = if (chapter?.hasBranches() == true) (branch?.id ?: chapter?.id) else chapter?.id

	/** The id the pages of the current chapter carry ([targetId]), by the pager's name. */
	val chapterId: Long?
		get() = targetId

	/** The current page number ([position]), by the pager's name. */
	val pageIndex: Int
		get() = position

	/**
	 * Readers must take the fields in this exact order.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(title)
		parcel.writeParcelable(chapter, flags)
		parcel.writeParcelable(branch, flags)
		parcel.writeFloat(progress)
		parcel.writeInt(position)
		parcel.writeInt(total)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object {
		@JvmField
		val CREATOR = ReaderUIStateCreator()
	}
}
