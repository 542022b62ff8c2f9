package app.notes

/** The notes editor's view model, as the editor's rows and jobs refer to it. */
interface NotesActions
