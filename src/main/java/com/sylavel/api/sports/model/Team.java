package com.sylavel.api.sports.model;

import java.io.Serializable;

/**
 * One side of a fixture as the scores API sends it. The code is the team's short key (e.g.
 * "Broncos", "NSW"): the scorecard shows it and the flag is looked up by it.
 */
public class Team implements Serializable {

    private int id;
    private String code;
    private String name;
    private int score;

    public int getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public int getScore() {
        return score;
    }
}
