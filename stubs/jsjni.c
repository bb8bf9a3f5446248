/* Stand-in for the game's native library jsjni, which JSPlugin loads in its static block.
 * The game's own code is not here; an empty library lets the load succeed. */
