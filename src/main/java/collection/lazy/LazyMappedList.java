/*
 * MappedList whose mapping function is a DispatchLambda built from 14 and the given ElementMapper.
 * The mapper is also kept in its own field.
 */
package collection.lazy;

import app.contextmenu.DispatchLambda;
import app.mapping.ElementMapper;

import java.util.List;

public final class LazyMappedList extends MappedList {
    public final ElementMapper mapper;

    public LazyMappedList(List list, ElementMapper mapper) {
        super(list, new DispatchLambda(14, mapper));
        this.mapper = mapper;
    }
}
