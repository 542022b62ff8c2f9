package app.filters

/**
 * A row of a title's detail list (crew, franchise, rating stats, sections...).
 */
interface DataValue
