package search

/** A points-ranking row of the users list (points and point info), under the name the users list view model reads it by. */
typealias BoldStyle = PointsItem
