// Kind 2 of ChapterScreenSupplier.invoke(): no app file constructs ChapterScreenSupplier with kind 2
// (only kind 1, in ChapterClickListener), and androidx.appcompat.app.a_2 has no counterpart. Kept verbatim;
// the build leaves this file out.
            2 -> {
                return ItemsAdapter(
                    DiffCallbacks(24),
                    arrayOf(
                        androidx.appcompat.app.a_2.f(
                            owner,
                            owner.viewLifecycleOwner
                        )
                    )
                )
            }

