/*
 * One genre name, read by MainActivity from a row's gen_name key.
 */
package com.branofen.official.model;

public class ModelGenre {

    private String genName;

    public String getGenName() {
        return genName;
    }

    public void setGenName(String genName) {
        this.genName = genName;
    }
}
