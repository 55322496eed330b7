/*
 * An immutable leaderboard entry whose rank, name and points are set once in the constructor.
 */
package com.daldeza.askmeprizes;

/** One line of the leaderboard. */
final class RankedUser {
    final int rank;
    final String name;
    final int points;

    RankedUser(int rank, String name, int points) {
        this.rank = rank;
        this.name = name;
        this.points = points;
    }
}
