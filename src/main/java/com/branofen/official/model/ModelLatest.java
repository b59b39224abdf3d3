/*
 * One category as the lists show it. Every value is kept as the string the server sent, so views
 * and rating are displayed as they are and never parsed as numbers. ModelAction and ModelBest
 * extend it without adding anything, to type the two home lists. MainActivity.setCategory fills
 * the id, name, status, image url, views and rating. genreList and description are not set there
 * and stay null unless other code sets them.
 */
package com.branofen.official.model;

public class ModelLatest {

    private String categoryId;
    private String categoryName;
    private String animeStatus;
    private String categoryImageUrl;
    private String genreList;
    private String totalViews;
    private String description;
    private String rating;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getAnimeStatus() {
        return animeStatus;
    }

    public void setAnimeStatus(String animeStatus) {
        this.animeStatus = animeStatus;
    }

    public String getCategoryImageUrl() {
        return categoryImageUrl;
    }

    public void setCategoryImageUrl(String categoryImageUrl) {
        this.categoryImageUrl = categoryImageUrl;
    }

    public String getGenreList() {
        return genreList;
    }

    public void setGenreList(String genreList) {
        this.genreList = genreList;
    }

    public String getTotalViews() {
        return totalViews;
    }

    public void setTotalViews(String totalViews) {
        this.totalViews = totalViews;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }
}
