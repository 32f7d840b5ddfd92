/*
 * Applies one element mapper to each entry of a list and returns a new list in the same order, or
 * null when the list itself is null.
 */
package com.valteno.app.lichvannien.mapper2;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public class ListMapper<Origin, Target> implements Mapper<ArrayList<Origin>, ArrayList<Target>> {
    private Mapper<Origin, Target> mapper;

    public ListMapper(@NonNull Mapper<Origin, Target> mapper) {
        this.mapper = mapper;
    }

    @Override
    public ArrayList<Target> map(ArrayList<Origin> origin) {
        if (origin == null)
            return null;

        ArrayList<Target> newList = new ArrayList<>();
        // Null entries also go to the element mapper, so input and output sizes match.
        for (Origin i : origin)
            newList.add(mapper.map(i));

        return newList;
    }
}
