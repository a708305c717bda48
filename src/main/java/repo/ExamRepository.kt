/*
 * Wraps the exam endpoints of HttpService: paper types and lists, unlocking, key grammars, paper
 * questions and answer sheets, submitting or resetting answers, favourites, image upload and error
 * reports. Each method runs one call through requestApi and returns its RespWrapper unchanged.
 * Requests with a body send it as a map of named fields.
 */
package repo

import com.brarero.protocol.RespWrapper
import android.util.Base64
import com.brarero.protocol.bean.AnswerSheetBean
import com.brarero.protocol.bean.CourseBean
import com.brarero.protocol.bean.ExamBigTopicBean
import com.brarero.protocol.bean.ExamPaperType
import com.brarero.protocol.bean.ExamPaperTypeBean
import com.brarero.protocol.bean.ExamQuestionBean
import com.brarero.protocol.bean.PaperResultBean
import com.brarero.protocol.bean.UploadFileResultBean
import com.brarero.protocol.bean.PaperListBean
import com.brarero.protocol.requestApi
import http.HttpService
import javax.inject.Inject

class ExamRepository @Inject constructor(val http: HttpService) {

    suspend fun getExamTypes(): RespWrapper<List<ExamPaperType>> =
        requestApi { http.examTypes() }

    suspend fun getExamPapers(dictDataId: Int): RespWrapper<PaperListBean> =
        requestApi { http.examPapers(dictDataId) }

    /**
     * The body carries only the paperId.
     */
    suspend fun unlockPaper(paperId: Int): RespWrapper<Any> =
        requestApi { http.unlockPaper(mapOf("paperId" to paperId)) }

    suspend fun getKeyGrammars(grade: Int): RespWrapper<List<CourseBean>> =
        requestApi { http.keyGrammars(grade) }

    suspend fun getPaperTypes(paperId: Int): RespWrapper<List<ExamPaperTypeBean>> =
        requestApi { http.paperTypes(paperId) }

    suspend fun getPaperResult(paperId: Int): RespWrapper<PaperResultBean> =
        requestApi { http.paperResult(paperId) }

    /**
     * all = true asks for mode "list_all", false for "list_incorrect". Example:
     * getPaperQuestions(7, "3", false) requests paper 7, part "3", in mode "list_incorrect".
     */
    suspend fun getPaperQuestions(paperId: Int, ptId: String, all: Boolean): RespWrapper<List<ExamBigTopicBean>> =
        requestApi { http.paperQuestions(paperId, ptId, if (all) "list_all" else "list_incorrect") }

    /**
     * Takes the same paperId, ptId and all flag as getPaperQuestions, mapped to the same two mode
     * strings.
     */
    suspend fun getAnswerSheet(paperId: Int, ptId: String, all: Boolean): RespWrapper<AnswerSheetBean> =
        requestApi { http.answerSheet(paperId, ptId, if (all) "list_all" else "list_incorrect") }

    /**
     * Sends the same paperId and ptId pair as submitPaper, without answers.
     */
    suspend fun resetPaper(paperId: Int, ptId: String): RespWrapper<Any> =
        requestApi { http.resetPaper(mapOf("paperId" to paperId, "ptId" to ptId)) }

    /**
     * Each answer is a map of field name to value. The list is nested under "answers", beside
     * paperId and ptId.
     */
    suspend fun submitPaper(paperId: Int, ptId: String, answers: List<Map<String, Any?>>): RespWrapper<Any> =
        requestApi { http.submitPaper(mapOf("paperId" to paperId, "ptId" to ptId, "answers" to answers)) }

    suspend fun getFavoriteTypes(): RespWrapper<List<ExamPaperTypeBean>> =
        requestApi { http.favoriteTypes() }

    suspend fun getFavoriteQuestions(typeId: Int): RespWrapper<List<ExamQuestionBean>> =
        requestApi { http.favoriteQuestions(typeId) }

    /**
     * The bytes are sent as one Base64 string without line breaks (NO_WRAP), next to fileName. The
     * whole image is held both as bytes and as its encoded string while the map is built.
     */
    suspend fun uploadImage(bytes: ByteArray, fileName: String): RespWrapper<UploadFileResultBean> =
        requestApi { http.uploadFile(mapOf("fileName" to fileName, "content" to Base64.encodeToString(bytes, Base64.NO_WRAP))) }

    suspend fun reportError(paperName: String, questionNo: Int, content: String, images: List<String>): RespWrapper<Any> =
        requestApi {
            // questionNo goes as a number, and images as the list of strings given.
            http.reportError(mapOf("paperName" to paperName, "questionNo" to questionNo, "content" to content, "images" to images))
        }
}
