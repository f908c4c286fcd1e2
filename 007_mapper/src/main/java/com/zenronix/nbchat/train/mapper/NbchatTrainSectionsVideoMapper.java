/*
 * Declares the MyBatis statements for section video rows, keyed by a Long id, plus a lookup of one
 * row by section and user.
 */
package com.zenronix.nbchat.train.mapper;

import com.zenronix.nbchat.train.mapper.po.NbchatTrainSectionsVideo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface NbchatTrainSectionsVideoMapper {
    NbchatTrainSectionsVideo queryById(Long id);

    /**
     * Expects at most one row for the section and user pair. MyBatis returns null when none
     * matches and throws if several do.
     */
    NbchatTrainSectionsVideo queryBySecIdUserId(@Param("sectionId") String sectionId,
                                                @Param("userId") String userId);

    List<NbchatTrainSectionsVideo> selectAll(NbchatTrainSectionsVideo record);

    int insert(NbchatTrainSectionsVideo record);

    int insertSelective(NbchatTrainSectionsVideo record);

    int update(NbchatTrainSectionsVideo record);

    int deleteById(Long id);
}
