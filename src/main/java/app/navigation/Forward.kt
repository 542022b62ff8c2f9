package app.navigation

import app.task.TaskRequest

/**
 * Unlike BackTo, the target screen here can never be null.
 */
data class Forward(val screen: TaskRequest): NavigationAction
